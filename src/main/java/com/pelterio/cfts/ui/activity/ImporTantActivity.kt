/*
 * Shows the activity_impor_tant layout and has no logic of its own.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelterio.cfts.R

class ImporTantActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_impor_tant)
    }
}
