package com.quavorio.chat.ui.chat

import com.google.gson.reflect.TypeToken
import com.quavorio.chat.data.response.Leave

// Type token for leave list parsing
internal class ChatbotUILeaveListType : TypeToken<List<Leave>>()
