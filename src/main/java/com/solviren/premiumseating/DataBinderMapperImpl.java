/*
 * Maps this module's sixteen data-binding layouts between resource ids, root view tags and
 * generated binding classes, and lists the mappers of dependent libraries. A layout resource id
 * first goes through INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a small local code from 1 to
 * 16. getDataBinder then switches on that code and checks the root view's tag against the expected
 * "layout/<name>_0" string before it constructs the binding. getLayoutId works in reverse, from
 * tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns variable
 * ids into names through InnerBrLookup. All three tables are static and filled once, so adding or
 * removing a layout means updating the codes, both lookup tables and the switch together.
 */
package com.solviren.premiumseating;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solviren.premiumseating.databinding.ActivityMainBindingImpl;
import com.solviren.premiumseating.databinding.CellHomeHeaderBindingImpl;
import com.solviren.premiumseating.databinding.CellHomeItemBindingImpl;
import com.solviren.premiumseating.databinding.CellNotificationBindingImpl;
import com.solviren.premiumseating.databinding.CellSettingsItemBindingImpl;
import com.solviren.premiumseating.databinding.FragmentAboutBindingImpl;
import com.solviren.premiumseating.databinding.FragmentEmkitScreenHostBindingImpl;
import com.solviren.premiumseating.databinding.FragmentHomeBindingImpl;
import com.solviren.premiumseating.databinding.FragmentNotificationsBindingImpl;
import com.solviren.premiumseating.databinding.FragmentSettingsBindingImpl;
import com.solviren.premiumseating.databinding.FragmentSettingsHostBindingImpl;
import com.solviren.premiumseating.databinding.FragmentSplashBindingImpl;
import com.solviren.premiumseating.databinding.FragmentWebBrowserBindingImpl;
import com.solviren.premiumseating.databinding.ToolbarMainLayoutBindingImpl;
import com.solviren.premiumseating.databinding.ToolbarSecondLayoutBindingImpl;
import com.solviren.premiumseating.databinding.ToolbarTicketsLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * is kept to mean "not one of this module's layouts".
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    private static final int LAYOUT_CELLHOMEHEADER = 2;

    private static final int LAYOUT_CELLHOMEITEM = 3;

    private static final int LAYOUT_CELLNOTIFICATION = 4;

    private static final int LAYOUT_CELLSETTINGSITEM = 5;

    private static final int LAYOUT_FRAGMENTABOUT = 6;

    private static final int LAYOUT_FRAGMENTEMKITSCREENHOST = 7;

    private static final int LAYOUT_FRAGMENTHOME = 8;

    private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 9;

    private static final int LAYOUT_FRAGMENTSETTINGS = 10;

    private static final int LAYOUT_FRAGMENTSETTINGSHOST = 11;

    private static final int LAYOUT_FRAGMENTSPLASH = 12;

    private static final int LAYOUT_FRAGMENTWEBBROWSER = 13;

    private static final int LAYOUT_TOOLBARMAINLAYOUT = 14;

    private static final int LAYOUT_TOOLBARSECONDLAYOUT = 15;

    private static final int LAYOUT_TOOLBARTICKETSLAYOUT = 16;

    /**
     * The capacity of 16 matches the sixteen layouts registered below; an id that was never put
     * here reads back as 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // Each entry pairs a layout resource id with its local code; a layout left out of this
        // block makes both getDataBinder overloads return null for it even if a case exists in the
        // switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_home_header, LAYOUT_CELLHOMEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_home_item, LAYOUT_CELLHOMEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notification, LAYOUT_CELLNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_settings_item, LAYOUT_CELLSETTINGSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emkit_screen_host, LAYOUT_FRAGMENTEMKITSCREENHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_host, LAYOUT_FRAGMENTSETTINGSHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_browser, LAYOUT_FRAGMENTWEBBROWSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_main_layout, LAYOUT_TOOLBARMAINLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_second_layout, LAYOUT_TOOLBARSECONDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_tickets_layout, LAYOUT_TOOLBARTICKETSLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, the id R.layout.fragment_home yields 8 and reaches the LAYOUT_FRAGMENTHOME
        // case, while an id from any other module yields 0 and goes straight to the final return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read from the root view only after the layout is known; a null tag throws
            // RuntimeException instead of returning null, so a known layout inflated without its
            // tag is treated as an error.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case accepts only its own "_0" tag; for example, the fragment_home id paired
            // with the tag "layout/cell_home_item_0" throws IllegalArgumentException, naming the
            // expected layout and the tag actually received.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN: {
                    // equals is called on the string literal, so a tag that is not a String simply
                    // fails the comparison and leads to the IllegalArgumentException rather than a
                    // ClassCastException.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_CELLHOMEHEADER: {
                    if ("layout/cell_home_header_0".equals(tag)) {
                        return new CellHomeHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_header is invalid. Received: " + tag);
                }
                case LAYOUT_CELLHOMEITEM: {
                    if ("layout/cell_home_item_0".equals(tag)) {
                        return new CellHomeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_home_item is invalid. Received: " + tag);
                }
                case LAYOUT_CELLNOTIFICATION: {
                    if ("layout/cell_notification_0".equals(tag)) {
                        return new CellNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_notification is invalid. Received: " + tag);
                }
                case LAYOUT_CELLSETTINGSITEM: {
                    if ("layout/cell_settings_item_0".equals(tag)) {
                        return new CellSettingsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_settings_item is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTABOUT: {
                    if ("layout/fragment_about_0".equals(tag)) {
                        return new FragmentAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEMKITSCREENHOST: {
                    if ("layout/fragment_emkit_screen_host_0".equals(tag)) {
                        return new FragmentEmkitScreenHostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_emkit_screen_host is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNOTIFICATIONS: {
                    if ("layout/fragment_notifications_0".equals(tag)) {
                        return new FragmentNotificationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGSHOST: {
                    if ("layout/fragment_settings_host_0".equals(tag)) {
                        return new FragmentSettingsHostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_host is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWEBBROWSER: {
                    if ("layout/fragment_web_browser_0".equals(tag)) {
                        return new FragmentWebBrowserBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_browser is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARMAINLAYOUT: {
                    if ("layout/toolbar_main_layout_0".equals(tag)) {
                        return new ToolbarMainLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_main_layout is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARSECONDLAYOUT: {
                    if ("layout/toolbar_second_layout_0".equals(tag)) {
                        return new ToolbarSecondLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_second_layout is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARTICKETSLAYOUT: {
                    if ("layout/toolbar_tickets_layout_0".equals(tag)) {
                        return new ToolbarTicketsLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_tickets_layout is invalid. Received: " + tag);
                }
            }
        }
        // Only ids missing from the lookup reach this line, because every case in the switch
        // either returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a known layout only the first view's tag is checked, and a null tag throws; every
        // path that does not throw returns null, so no binding is built from a view array.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as an unknown tag, so callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/fragment_about_0" returns R.layout.fragment_about; a tag absent
        // from the map gives null, which the check turns into 0 instead of failing on unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, so any id other than 0, 1 or 2 comes
        // back as null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below; each call builds a new list with
        // fresh mapper instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dranotix.discoveryapi.DataBinderMapperImpl());
        result.add(new com.dranotix.prepurchase.DataBinderMapperImpl());
        result.add(new com.alnovex.emkitmanager.DataBinderMapperImpl());
        result.add(new com.alnovex.emvenue.DataBinderMapperImpl());
        result.add(new com.alnovex.venuewallet.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holding the table in a nested class means it is filled when the JVM first initializes
     * InnerBrLookup, on the first call to convertBrIdToString, not when the outer class loads. Its
     * pairs match the BR constants: 0 "_all", 1 "item", 2 "title".
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "title");
        }
    }

    /**
     * The keys here must be exactly the tag strings that getDataBinder compares against, so a tag
     * and its layout id resolve the same way in both directions. Like InnerBrLookup, the map is
     * filled on the first call to getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/cell_home_header_0", R.layout.cell_home_header);
            sKeys.put("layout/cell_home_item_0", R.layout.cell_home_item);
            sKeys.put("layout/cell_notification_0", R.layout.cell_notification);
            sKeys.put("layout/cell_settings_item_0", R.layout.cell_settings_item);
            sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
            sKeys.put("layout/fragment_emkit_screen_host_0", R.layout.fragment_emkit_screen_host);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/fragment_settings_host_0", R.layout.fragment_settings_host);
            sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
            sKeys.put("layout/fragment_web_browser_0", R.layout.fragment_web_browser);
            sKeys.put("layout/toolbar_main_layout_0", R.layout.toolbar_main_layout);
            sKeys.put("layout/toolbar_second_layout_0", R.layout.toolbar_second_layout);
            sKeys.put("layout/toolbar_tickets_layout_0", R.layout.toolbar_tickets_layout);
        }
    }
}
