package com.prirenex.watermoney.ui.activities.main

import android.app.Activity

import com.galronor.ui.R

/** Shows the privacy policy. */
internal class PrivacyClickListener(activity: Activity) : UserServiceClickListener(activity, R.string.privacy, R.string.privacy_text)
