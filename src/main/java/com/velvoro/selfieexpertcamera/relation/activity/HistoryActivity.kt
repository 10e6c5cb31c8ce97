package com.velvoro.selfieexpertcamera.relation.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.frag.FragmentHistory

/**
 * Hosts FragmentHistory in flContent under a "History" title; both back routes return to
 * NotificationAct and finish this one.
 */
@SuppressLint("Registered")
class HistoryActivity : AppCompatActivity(){
    private var currentFragment: Fragment? = null
    fun showFragment(fragment: Fragment) {
        // replace, not add, so flContent holds one fragment, also when the activity is recreated
        // with its fragment restored.
        supportFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit()
    }
    /**
     * Back brings back the NotificationAct below this one, or starts one if there is none, and
     * finishes this one.
     */
    override fun onBackPressed() {
        val intent = Intent(this, NotificationAct::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        // Throws if the theme gives no action bar.
        supportActionBar!!.hide()
        val tv_title: TextView = findViewById(R.id.tv_name)
        tv_title.text="History"
        val fragment = FragmentHistory()
        currentFragment = fragment
        showFragment(fragment)
        val img_back: ImageView =findViewById(R.id.img_back)
        img_back.setOnClickListener {

            val intent=Intent(this@HistoryActivity,NotificationAct::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish()

        }
    }


}
