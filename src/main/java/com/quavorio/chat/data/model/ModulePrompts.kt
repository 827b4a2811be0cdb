/*
 * Sample prompts for one module, split into normal-user and admin-user lists.
 */
package com.quavorio.chat.data.model

data class ModulePrompts(
    val normal_user: List<Prompt>,
    val admin_user: List<Prompt>
)
