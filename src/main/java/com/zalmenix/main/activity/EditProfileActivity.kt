/*
 * Pre-fills the form from the cached user, checks the nickname on save, and sends the trimmed
 * values in one updateUserInfo call. The screen closes only when the server answers code 0;
 * otherwise the server's message is shown and the form stays open. The cached user is not changed
 * here.
 */
package com.zalmenix.main.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.http.MainHttpUtil

/**
 * Edits my nickname, signature and sex (1 male, 2 female). Save sends them to the server and closes;
 * the me tab reloads the user when it resumes.
 */
class EditProfileActivity : AbsActivity() {

    private lateinit var mName: EditText
    private lateinit var mSignature: EditText
    private lateinit var mFemale: RadioButton

    override fun getLayoutId(): Int = R.layout.activity_edit_profile

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_edit_profile))
        mName = findViewById(R.id.et_name)
        mSignature = findViewById(R.id.et_signature)
        mFemale = findViewById(R.id.rb_female)
        val u = CommonAppConfig.getInstance().userBean
        if (u != null) {
            mName.setText(u.userNiceName)
            mSignature.setText(u.signature)
        }
        // Any sex other than 2, or no cached user, selects male, so one radio button is always
        // checked.
        if (u != null && u.sex == 2) mFemale.isChecked = true
        else findViewById<RadioButton>(R.id.rb_male).isChecked = true
        findViewById<View>(R.id.btn_save).setOnClickListener { save() }
    }

    private fun save() {
        val name = mName.text.toString().trim()
        // The check runs after trimming, so a name made only of spaces counts as empty and nothing
        // is sent.
        if (name.isEmpty()) {
            ToastUtil.show(WordUtil.getString(R.string.scr_input_nickname))
            return
        }
        val signature = mSignature.text.toString().trim()
        // Female unchecked means male is checked, so it is sent as 1.
        val sex = if (mFemale.isChecked) 2 else 1
        MainHttpUtil.updateUserInfo(name, signature, sex, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                if (code == 0) {
                    ToastUtil.show(WordUtil.getString(R.string.success_text))
                    finish()
                } else {
                    ToastUtil.show(msg)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the tagged request keeps a late success from calling finish on a destroyed
        // screen.
        MainHttpUtil.cancel("updateUserInfo")
    }
}
