/*
 * Sample prompts for each of six modules, each a ModulePrompts with separate normal-user and
 * admin-user lists.
 */
package com.quavorio.chat.data.model

data class SamplePrompts(
    val leave_module: ModulePrompts,
    val payroll_module: ModulePrompts,
    val attendance_module: ModulePrompts,
    val people_module: ModulePrompts,
    val recruitment_module: ModulePrompts,
    val master_data: ModulePrompts
)
