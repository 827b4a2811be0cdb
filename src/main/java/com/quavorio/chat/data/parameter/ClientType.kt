/*
 * Gives each chat client kind a fixed set of values: a drawable resource, hex colour strings for
 * the sender and receiver chat backgrounds, a notification key and an agent path. The class is
 * sealed with four singleton variants, so a when over it can be exhaustive without an else branch.
 * Every value is a getter that returns a constant, so no state is held or shared.
 */
package com.quavorio.chat.data.parameter

import com.quavorio.chat.R

sealed class ClientType {
    /**
     * All five members are internal, so only code in this module can read them, and any new
     * variant must override every one.
     */
    internal abstract val imageBackround: Int
    internal abstract val senderChatBackground: String
    internal abstract val receiverChatBackground: String
    internal abstract val notificationKey: String
    internal abstract val agentPath: String

    object Individual: ClientType() {
        override val imageBackround: Int
            get() = R.drawable.bg_more
        override val senderChatBackground: String
            get() = "#655DC6"
        override val receiverChatBackground: String
            get() = "#A7A1F8"
        override val notificationKey: String
            get() = "LeaveChat"
        override val agentPath: String
            get() = "superaiagent"
    }

    /**
     * Expense and Benefit share the same drawable and both colours, and differ only in
     * notificationKey.
     */
    object Expense : ClientType() {
        override val imageBackround: Int
            get() = R.drawable.bg_more_expense
        override val senderChatBackground: String
            get() = "#82BC00"
        override val receiverChatBackground: String
            get() = "#F5FAF9"
        override val notificationKey: String
            get() = "ExpenseApprovalChat"
        override val agentPath: String
            get() = "superaiagent"
    }

    object Recruitment : ClientType() {
        override val imageBackround: Int
            get() = R.drawable.bg_more_recruitment
        override val senderChatBackground: String
            get() = "#F08037"
        override val receiverChatBackground: String
            get() = "#FFF4F0"
        override val notificationKey: String
            get() = "RecruitmentChat"
        /**
         * Recruitment is the only variant whose agent path is not superaiagent.
         */
        override val agentPath: String
            get() = "recruitmentaiagent"
    }

    object Benefit : ClientType() {
        override val imageBackround: Int
            get() = R.drawable.bg_more_expense
        override val senderChatBackground: String
            get() = "#82BC00"
        override val receiverChatBackground: String
            get() = "#F5FAF9"
        override val notificationKey: String
            get() = "BenefitsApprovalChat"
        override val agentPath: String
            get() = "superaiagent"
    }
}
