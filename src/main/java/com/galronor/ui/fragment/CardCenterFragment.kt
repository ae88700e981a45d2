/*
 * Inflates a fixed layout and holds no logic; attachToRoot is false because the fragment manager
 * adds the view to container itself.
 */
package com.galronor.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.galronor.ui.R

/** The card center's content. */
class CardCenterFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_card_center, container, false)
}
