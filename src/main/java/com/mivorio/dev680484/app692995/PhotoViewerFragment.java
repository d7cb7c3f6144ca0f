/*
 * Builds one viewer page from its arguments. newInstance stores the path, title, caption and
 * caption visibility in the bundle and passes the ImageCache directly. onCreateView loads the
 * photo through the cache and tags the ImageView with its path, so a late ThumbnailCallback fills
 * only a view still waiting for that photo. Caption state lives in the arguments, so
 * setCaptionsVisible updates both them and the current views, and a recreated view starts in the
 * last chosen state.
 */
package com.mivorio.dev680484.app692995;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo fitted to the page, with its title and caption below.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private View[] captionViews;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        // The cache is not kept across a recreation, so a restored page asks for the app's one.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag is set before the cache is asked, so the callback can match the path whenever it
        // runs.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getThumbnail(assetPath, new ThumbnailCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the drawable is shown at once; clearing the tag stops any stray
            // callback from replacing it.
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView caption = (TextView) view.findViewById(R.id.caption);
        title.setText(args.getString(ARG_TITLE));
        caption.setText(args.getString(ARG_CAPTION));
        captionViews = new View[]{title, caption};
        // animate is false, so a new view takes its state without a fade.
        showCaptions(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the views gone, setCaptionsVisible only records the choice until the next view
        // exists.
        captionViews = null;
    }

    /**
     * Shows or hides title and caption, fading them when animate is set, and keeps the choice for
     * the page's next view.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionViews != null) {
            showCaptions(visible, animate);
        }
    }

    private void showCaptions(boolean visible, boolean animate) {
        for (View view : captionViews) {
            // Only a real change fades, e.g. hiding a view that is already GONE sets GONE again
            // without an animation.
            if (animate && (view.getVisibility() == View.VISIBLE) != visible) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
