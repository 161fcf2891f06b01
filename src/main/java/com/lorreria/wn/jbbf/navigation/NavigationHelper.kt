/*
 * Restarts the app at MainActivity in a fresh task, clearing the back stack, and then finishes the
 * calling Activity.
 */
package com.lorreria.wn.jbbf.navigation

import android.app.Activity
import android.content.Intent
import com.lorreria.wn.jbbf.ui.main.MainActivity

/**
 * 以新任务启动 [MainActivity] 并清空原任务栈，随后结束当前 Activity。
 */
fun Activity.navigateToHomeAndClearTask() {
    val intent = Intent(this, MainActivity::class.java).apply {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect when combined with FLAG_ACTIVITY_NEW_TASK.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    startActivity(intent)
    finish()
}
