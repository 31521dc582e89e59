/*
 * Loads the venue list each time the view is created and shows the names in a ListView. A tap asks
 * the view model for that venue, and its answer opens a dialog.
 */
package com.solviren.premiumseating.ui.venues

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solviren.premiumseating.R

/**
 * premiumseatingapp://venues?type=…: the venues of the app; a venue's details open on a tap.
 */
class VenuesFragment : Fragment(R.layout.fragment_venues) {

    private val viewModel by lazy { ViewModelProvider(this)[VenuesViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing type argument leaves the title empty.
        view.requireViewById<TextView>(R.id.venuesTitle).text = arguments?.getString("type").orEmpty()
        val list = view.requireViewById<ListView>(R.id.venueList)
        viewModel.venues.observe(viewLifecycleOwner) { venues ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, venues.map { it.venueName })
            // The adapter and listener are replaced together on every emission, so position always
            // indexes the list that built the rows. Taps on venues without an id are ignored.
            list.setOnItemClickListener { _, _, position, _ -> venues[position].venueId?.let { viewModel.selectVenue(it) } }
        }
        // listOfNotNull drops absent fields; if all three are null, the dialog has an empty
        // message.
        viewModel.selectedVenue.observe(viewLifecycleOwner) { venue ->
            AlertDialog.Builder(requireContext())
                .setTitle(venue.venueName)
                .setMessage(listOfNotNull(venue.description, venue.venueAddress, venue.contact).joinToString("\n"))
                .setPositiveButton(R.string.ok, null)
                .show()
        }
        viewModel.getVenues()
    }
}
