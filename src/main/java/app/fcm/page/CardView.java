/*
 * Dialog that inflates the hykb_fcm_card layout by resource name. It fills in the content, at most
 * two item buttons and the link from data, and shows the countdown text that
 * AntiAddictionController pushes through showRemaining.
 */
package app.fcm.page;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * Notice card shown over the game with the seconds left before play.
 */
public class CardView extends DialogFragment {
    /**
     * Must be set before the view is created, since onCreateView reads it.
     */
    public CardData data;
    public TextView timeView;

    public static CardData getData(CardView view) {
        return view.data;
    }

    public static void openItem(CardView view, String url) {
        // URLUtil.isNetworkUrl accepts only http and https; any other URL does nothing and the
        // card stays open.
        if (!SdkUtils.isValidUrl(url)) {
            return;
        }
        view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        view.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(id("hykb_fcm_card", "layout"), container, false);
        ((TextView) root.findViewById(id("tv_content", "id"))).setText(data.content);
        timeView = root.findViewById(id("tv_time", "id"));
        // Items past the second are not shown; an absent item's view is emptied and set to GONE.
        bind(root, "tv_item1", data.items.size() > 0 ? data.items.get(0) : null).setOnClickListener(new FirstItemClickListener(this));
        bind(root, "tv_item2", data.items.size() > 1 ? data.items.get(1) : null).setOnClickListener(new SecondItemClickListener(this));
        bind(root, "tv_link", data.link).setOnClickListener(new LinkClickListener(this));
        return root;
    }

    public void showRemaining(int seconds) {
        // timeView is null until onCreateView runs, so earlier ticks are ignored; 30 shows
        // "30秒后可进入游戏".
        if (timeView != null) {
            timeView.setText(seconds + "秒后可进入游戏");
        }
    }

    private TextView bind(View root, String name, CardData.Item item) {
        TextView view = root.findViewById(id(name, "id"));
        view.setText(item == null ? "" : item.text);
        view.setVisibility(item == null ? View.GONE : View.VISIBLE);
        return view;
    }

    private int id(String name, String type) {
        // Resources are looked up by name in the activity's package; getIdentifier returns 0 for
        // an unknown name.
        return getResources().getIdentifier(name, type, getActivity().getPackageName());
    }
}
