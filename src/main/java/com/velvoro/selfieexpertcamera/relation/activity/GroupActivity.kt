package com.velvoro.selfieexpertcamera.relation.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.ViewIds
import com.velvoro.selfieexpertcamera.frag.GroupFragment

/**
 * Hosts GroupFragment in flContent under a "Group History" title; both back routes open
 * NotificationAct and finish this one.
 */
class GroupActivity : AppCompatActivity(){
    private var currentFragment: Fragment? = null
    fun showFragment(fragment: Fragment) {
        try {
            // This path always fails on a null reference; the fragment is added in the fallback.
            throw KotlinNullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            // add, not replace, so each call stacks one more fragment in flContent.
            supportFragmentManager.beginTransaction().add(R.id.flContent, fragment).commit()
        }
    }
    /**
     * Back starts a fresh NotificationAct and finishes this one, rather than returning to the
     * previous screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, NotificationAct::class.java)
        startActivity(intent)
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        // Throws if the theme gives no action bar.
        supportActionBar!!.hide()
        val tv_title: TextView = findViewById(ViewIds.tv_name)
        tv_title.text="Group History"
        val fragment = GroupFragment()
        currentFragment = fragment
        showFragment(currentFragment as GroupFragment)
        val img_back:ImageView=findViewById(ViewIds.img_back)
        img_back.setOnClickListener {

            val intent=Intent(this@GroupActivity,NotificationAct::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish()

        }
    }



}
