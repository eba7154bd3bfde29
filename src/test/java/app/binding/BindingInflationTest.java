package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflationTest {
    private AppCompatActivity activity;
    private LayoutInflater inflater;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        inflater = LayoutInflater.from(activity).cloneInContext(activity);
        // Nav hosts need a running FragmentManager; a FrameLayout with the same id stands in here.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View p, String name, Context c, AttributeSet a) {
                if (name.equals("androidx.fragment.app.FragmentContainerView")) {
                    return new FrameLayout(c, a);
                }
                return null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet a) {
                return onCreateView(null, name, c, a);
            }
        });
        parent = new FrameLayout(activity);
    }

    private static void check(ViewBinding b) {
        assertNotNull(b);
        assertNotNull(b.getRoot());
    }

    @Test
    public void existingBindingsInflate() {
        check(ActivityLanguageBinding.inflate(inflater));
        check(AdsBinding.bind(inflater.inflate(R.layout.ads, parent, false)));
        check(AppBarRecyclerBinding.inflate(inflater));
        check(AudioStatusItemBinding.inflateAudioStatus(inflater, parent, false));
        check(BusinessImagesBinding.inflate(inflater, parent, false));
        check(ColorPickerBinding.inflateColorPicker(inflater));
        check(ColorPickerBinding.inflateNativeAd(inflater));
        check(FindFriendsBinding.inflate(inflater));
        check(FindFriendsBinding.inflateNativeAd(inflater));
        check(FullVideoBinding.inflate(inflater));
        check(GalleryBinding.inflate(inflater, parent, false));
        check(HomeOptionsBinding.bind(inflater.inflate(R.layout.create_stickers_layout, parent, false)));
        ImageEditBinding edit = ImageEditBinding.inflate(inflater);
        check(edit);
        assertTrue(edit.addTextNewLayout.recyclerView instanceof com.google.android.material.textfield.TextInputEditText);
        // The add-text include repeats the id drawingColorSeekbar: the outer bar must be found first.
        assertTrue(edit.addTextNewLayout.progressBar != edit.drawingColorSeekbar);
        for (View v = edit.drawingColorSeekbar; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(v != edit.addTextNewLayout.getRoot());
        }
        check(ImageItemBinding.inflate(inflater, parent, false));
        check(ImageViewBinding.inflate(inflater));
        check(ImagesFragmentBinding.inflate(inflater, parent, false));
        check(InputFormBinding.inflate(inflater));
        check(NativeAdExitBinding.inflate(inflater));
        check(OlderAudioBinding.inflateBottomSheet(inflater));
        check(OlderAudioBinding.inflateOlderAudio(inflater, parent, false));
        check(OlderImageStatusBinding.inflate(inflater, parent, false));
        check(PremiumScreenBinding.inflate(inflater));
        check(PrivacyPolicyActivityBinding.inflate(inflater));
        check(RecentStatusItemBinding.inflateRecentItem(inflater, parent, false));
        check(SevenDayOlderActivityBinding.inflate(inflater));
        check(StartAppActivityBinding.inflate(inflater));
        check(StickerItemBinding.inflate(inflater, parent, false));
        check(VideoViewBinding.inflate(inflater));
    }

    @Test
    public void mainScreenBindsTheDrawerAndIncludes() {
        DrawerLayoutBinding b = DrawerLayoutBinding.inflate(inflater);
        assertTrue(b.getRoot() instanceof DrawerLayout);
        assertSame(b.root, b.contentView);
        assertTrue(b.navigationView instanceof NavigationView);
        ActivityMainBinding appBar = (ActivityMainBinding) b.footerView;
        assertNotNull(appBar.contentMain.viewPager);
        assertNotNull(appBar.contentMain.adsSpace.getRoot());
        assertNotNull(appBar.titleBar.container);
        NavigationView nav = (NavigationView) b.navigationView;
        assertTrue(nav.getMenu().size() >= 7);
        assertTrue(nav.getMenu().getItem(5).isCheckable());
        assertTrue(nav.getMenu().getItem(6).isCheckable());
        assertNotNull(nav.getMenu().findItem(R.id.newStatusSwitch).getActionView().findViewById(R.id.switchNewNotification));
        assertNotNull(nav.getMenu().findItem(R.id.recoverChatFragment).getActionView().findViewById(R.id.recoverChatPro));
        assertNotNull(nav.getHeaderView(0).findViewById(R.id.removeAdsLayout));
    }

    @Test
    public void newBindingsInflate() {
        check(ActivityAudioViewBinding.inflate(inflater));
        check(ActivityChatDetailsBinding.inflate(inflater));
        check(ActivityServerStickerDetailBinding.inflate(inflater));
        check(AddStickerBinding.inflate(inflater, parent, false));
        check(AudioStatusBinding.inflate(inflater, parent, false));
        check(AudioStatusLayoutBinding.inflate(inflater));
        check(BStatusSaverBinding.inflate(inflater, parent, false));
        check(DirectMessageBinding.inflate(inflater));
        check(ExitScreenNewBinding.inflate(inflater));
        check(FontStyleBinding.inflate(inflater, parent, false));
        check(FragmentOlderWhatsAppBinding.inflate(inflater, parent, false));
        check(FragmentOlderWhatsAppBBinding.inflate(inflater, parent, false));
        check(FragmentRecoverChatBinding.inflate(inflater));
        FragmentStatusSaverBinding s = FragmentStatusSaverBinding.inflate(inflater, parent, false);
        check(s);
        assertSame(s.tvImage, s.tab3Text);
        assertSame(s.btnRecent, s.tab1Background);
        check(ListItemStatusOlderBinding.inflate(inflater, parent, false));
        check(RateUsDialogBinding.inflate(inflater));
    }

    @Test
    public void layoutsThatCodeInflatesDirectly() {
        int[] layouts = {R.layout.activity_sticker_pack_details, R.layout.activity_video_view, R.layout.custom_layout,
                R.layout.custom_tab, R.layout.emoji_item, R.layout.font_style_layout, R.layout.fragment_create_sticker,
                R.layout.fragment_videos, R.layout.item_chat, R.layout.item_message, R.layout.language_select_item,
                R.layout.list_item_sticker, R.layout.list_item_sticker_pack_details, R.layout.recent_fragment,
                R.layout.saved_audio_fragment_view, R.layout.sticker_image, R.layout.fragment_images,
                R.layout.fragment_b_status_saver};
        for (int layout : layouts) {
            assertNotNull(inflater.inflate(layout, parent, false));
        }
    }

    @Test
    public void navigationGraphsParse() {
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), R.id.nav_host_fragment));
        NavInflater navInflater = new NavInflater(activity, provider);
        int[][] graphs = {{R.xml.nav_status, R.id.recentWFragment}, {R.xml.nav_business_status, R.id.nav_status_recent_b},
                {R.xml.nav_older, R.id.olderImageStatusFragment}, {R.xml.nav_older_b, R.id.olderImageStatusFragment}};
        for (int[] g : graphs) {
            NavGraph graph = navInflater.inflate(g[0]);
            assertEquals(g[1], graph.getStartDestination());
            assertEquals(3, countNodes(graph));
        }
    }

    private static int countNodes(NavGraph graph) {
        int n = 0;
        for (Object ignored : graph) {
            n++;
        }
        return n;
    }
}
