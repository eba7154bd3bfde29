/*
 * Supplies a fixed two-page pager. Page 0 and page 1 get different fragment classes, and each new
 * fragment carries a "msg" string argument set through a Bundle.
 */
package app.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderWhatsAppBFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderWhatsAppFragment;

public final class OlderStatusPagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        // Fixed at 2, so the pager only asks getItem for positions 0 and 1.
        return 2;
    }

    public OlderStatusPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle;
        String str;
        if (i != 0) {
            if (i == 1) {
                // A new fragment is built on each call. FragmentPagerAdapter only calls getItem
                // when the fragment manager has no instance for that position yet.
                OlderWhatsAppBFragment olderWhatsAppBFragment = new OlderWhatsAppBFragment();
                Bundle bundle2 = new Bundle();
                // Arguments set through setArguments are kept with the fragment's saved state, so
                // the "msg" value survives when the fragment is recreated.
                bundle2.putString("msg", "SecondFragment, Instance 1");
                olderWhatsAppBFragment.setArguments(bundle2);
                return olderWhatsAppBFragment;
            }
            OlderWhatsAppFragment olderWhatsAppFragment = new OlderWhatsAppFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("msg", "ThirdFragment, Default");
            olderWhatsAppFragment.setArguments(bundle3);
            return olderWhatsAppFragment;
        }
        OlderWhatsAppFragment olderWhatsAppFragment2 = new OlderWhatsAppFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("msg", "FirstFragment, Instance 1");
        olderWhatsAppFragment2.setArguments(bundle4);
        return olderWhatsAppFragment2;
    }
}
