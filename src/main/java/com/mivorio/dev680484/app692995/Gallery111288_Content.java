/*
 * Shows a swipeable pager of bundled asset photos and lets the user share the current one or set
 * it as wallpaper. The file names, titles and captions come from three parallel string arrays
 * indexed by page position. The adapter builds one viewer fragment per page and keeps weak
 * references to them, so caption visibility can be pushed to live pages on scroll, on selection
 * and when the captions menu item toggles it. A wallpaper request first goes through the
 * storage-permission check. It then either streams the asset straight to WallpaperManager, or
 * exports it to the public Pictures folder, registers it with MediaStore and opens an attach-data
 * chooser. Sharing copies the asset into private app storage and hands it out as a file-provider
 * URI, while a wallpaper-changed receiver, registered in onCreate and unregistered in onDestroy,
 * toasts success only while a direct set is pending.
 */
package com.mivorio.dev680484.app692995;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery111288_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one policy object is shared by every instance of this activity and survives
     * recreation.
     */
    private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int lastIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra instead of page 0.
     */
    private boolean shouldRestoreIndex = true;
    /**
     * Fixed when the activity is constructed; it gates the context menu entry, the options menu
     * item and both wallpaper paths.
     */
    private boolean wallpaperAllowed = !ShareHelper.isRestricted();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    private final BroadcastReceiver changeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by the
     * receiver, so the success toast appears at most once per direct set.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts equal to captionsAllowed, is flipped by the captions menu item and is saved and
     * restored under "CaptionState".
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Becomes 2 whenever requestStoragePermission runs, matching the only request code handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * Filled in onCreate before the adapter exists; the same reference is handed to every fragment
     * the adapter creates.
     */
    private ImageCache imageCache = null;

    /**
     * Receives every wallpaper-changed broadcast, but toasts only while this activity has a direct
     * set pending and then clears the flag, so a later change does not toast again.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context paramContext, Intent paramIntent) {
            if (Gallery111288_Content.this.wallpaperPending) {
                Toast.makeText(paramContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery111288_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter saves and drops off-screen fragments; fragmentRefs maps each
     * position to a weak reference to the fragment last instantiated there, letting the activity
     * reach live pages without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(android.support.v4.app.FragmentManager paramFragmentManager) {
            super(paramFragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
            super.destroyItem(paramViewGroup, paramInt, paramObject);
            // The reference is cleared but its map entry stays, so later lookups for this position
            // get a reference whose get() returns null.
            WeakReference<Fragment> reference = this.fragmentRefs.get(paramInt);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the files array length; getItem indexes titles and captions by the
            // same position, so those arrays must be at least as long.
            return getResources().getStringArray(R.array.Gallery111288_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery111288_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery111288_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery111288_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery111288_photo_captions);
                if ((files != null) && (titles != null) && (captions != null)) {
                    // The asset path is the folder prefix plus the file entry, e.g. entry "b.jpg"
                    // gives "Gallery111288/gallery_0/b.jpg", the same form getPhotoPath builds.
                    return PhotoViewerFragment.newInstance("Gallery111288/gallery_0/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The super call returns the fragment already attached for this position or creates
            // one through getItem; either way the weak reference is replaced, so repeated calls
            // from setFragmentCaptions just refresh the entry.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> reference = this.fragmentRefs.get(position);
                if (reference != null) {
                    reference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private Uri exportPhoto(int position, boolean asWallpaper) {
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String baseName = assetUri.getLastPathSegment();
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // Wallpaper exports keep the asset's extension but use the base name "wallpaper",
                // so exporting "b.png" twice gives wallpaper.png and then wallpaper1.png.
                if(asWallpaper)
                    if ((baseName == null) || ("".equals(baseName))) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                else if ((baseName == null) || ("".equals(baseName))) {
                    baseName = "image";
                    extension = ".jpg";
                }
                File directory;
                // Froyo and later use the public Pictures directory API; older builds put the same
                // album folder under the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doll Wallpapers 8K");
                }
                else
                {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Doll Wallpapers 8K");
                }


                // Creates the album folder, with any missing parents, on the first export.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();
                if(path != null)
                path = uniqueFileUri(path, baseName, extension);
                Uri fileUri = null;
                File target = null;
                if (path != null) {
                    fileUri = Uri.parse(path);
                    if(fileUri != null)
                    target = new File(fileUri.getPath());
                }

                if (target != null) {
                    try {
                        // openFd only works on assets stored uncompressed in the package; any
                        // other asset throws an IOException, which lands in the catch below.
                        copyAsset(getResources().getAssets().openFd(assetPath), target);
                        // The scan runs asynchronously, so findOrInsertMediaUri may still need to
                        // insert the MediaStore row itself.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        target.delete();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Looks up the MediaStore image row whose _data column equals the file's absolute path and
     * builds a content Uri from its _id, e.g. id 57 gives EXTERNAL_CONTENT_URI with "/57"
     * appended. With no row but an existing file it inserts a row holding only the path and
     * returns the new Uri; otherwise it returns null. The cursor is closed on both query outcomes.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor pictureCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (pictureCursor != null && pictureCursor.moveToFirst()) {
            int itemId = pictureCursor.getInt(pictureCursor.getColumnIndex("_id"));
            pictureCursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(itemId));
        }
        if (pictureCursor != null) {
            pictureCursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    // Appends a growing counter to the name until no file with that name exists
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file;
        int counter = 0;
        // With image.jpg and image1.jpg already present, the loop tries image.jpg, then
        // image1.jpg, then image2.jpg, and stops there; the first try carries no number.
        for (file = new File(directory, fileName); file.exists(); file = new File(directory, fileName)) {
            counter++;
            fileName = baseName + counter + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    /**
     * While dragging, the page at position and the one to its right can both be on screen, so both
     * get the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        setFragmentCaptions(paramInt1, captionsVisible, false);
        setFragmentCaptions(paramInt1 + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int paramInt) {
        pager.pendingState = null;
        setFragmentCaptions(paramInt, captionsVisible, false);
    }

    /**
     * Positions outside the adapter's range are ignored, e.g. position + 1 from onPageScrolled
     * while on the last page. The fragment is fetched through instantiateItem, which returns the
     * attached fragment or creates one and refreshes its weak reference.
     */
    private void setFragmentCaptions(int position, boolean visible, boolean animate) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is logged and
     * rethrown, so exportPhoto can delete the target. The input stream is closed before the output
     * stream in the finally block.
     */
    private static void copyAsset(AssetFileDescriptor paramAssetFileDescriptor, File paramFile) throws IOException {
        InputStream bis = null;
        OutputStream fos = null;
        try {
            byte[] paramArrayOfByte = new byte[8192];
            bis = new BufferedInputStream(paramAssetFileDescriptor.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(paramFile));
            for (int i = bis.read(paramArrayOfByte); i != -1; i = bis.read(paramArrayOfByte)) {
                fos.write(paramArrayOfByte, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener handles both buttons, so it must tell them apart by its which argument.
     */
    private void showDialog(String paramString, DialogInterface.OnClickListener paramOnClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(paramString).setPositiveButton(android.R.string.ok, paramOnClickListener).setNegativeButton(android.R.string.cancel, paramOnClickListener).create().show();
    }

    /**
     * Copies the asset into the app's private files directory under a name built from the current
     * time in milliseconds plus the asset's extension, e.g. time 123456 and "b.png" give
     * "123456.png". It then exposes the copy through the file provider registered under the
     * package name plus ".provider". It returns null when sharing is off, the path is empty or any
     * exception occurs.
     */
    private Intent createShareIntent(int position) {
        if (shareAllowed) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                // The extension keeps its leading dot, so it is appended to the time value
                // directly.
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];
                    output = new FileOutputStream(file);
                    for (int read = input.read(buffer, 0, 1024); read > 0; read = input.read(buffer, 0, 1024)) {
                        output.write(buffer, 0, read);
                    }
                    // Both streams are closed before the provider Uri is built, so the copy is
                    // complete when it is shared; the finally block closes them again.
                    output.close();
                    input.close();
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Lets the receiving app read the provider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                } catch (Exception e) {
                    return null;
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                    }
                }

            }
        }
        return null;
    }

    /**
     * A null share intent passes through as null, so callers skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareAllowed) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Positions outside the files array yield an empty string, which every caller tests before
     * using the path.
     */
    private String getPhotoPath(int position) {
        String[] files = getResources().getStringArray(R.array.Gallery111288_photo_files);
        if ((position >= 0) && (position < files.length) &&
                (files[position] != "")) {
            return "Gallery111288/gallery_0/" + files[position];
        }
        return "";
    }

    /**
     * The direct WallpaperManager path is used only below Gingerbread when WallpaperHelper reports
     * set-as unsupported; every other case goes through launchSetAsIntent. The pending flag is
     * raised before setStream so the receiver recognises the resulting broadcast; an IOException
     * lowers it and shows the failure toast.
     */
    private void setWallpaper(int position) {
        if (wallpaperAllowed) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.isSetAsSupported())) {
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                        return;
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                return;
            }
            launchSetAsIntent(position);
        }
    }

    /**
     * Exports the photo, resolves a MediaStore content Uri for it and offers an attach-data
     * chooser for it; it returns silently when no content Uri can be had.
     */
    private void launchSetAsIntent(int index) {
        if (!wallpaperAllowed) {
            return;
        }
        String path = getPhotoPath(index);
        if (path != "") {
            // wallpaperAllowed is true past the guard above, so the exported file is always named
            // as a wallpaper here.
            Uri wallpaperUri = exportPhoto(index, wallpaperAllowed);
            Uri mediaUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
            if (mediaUri == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Grants both read and write URI permission to the chosen app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // When nothing can handle the chooser, WallpaperHelper's fallback takes priority;
                // the direct set below runs only without one.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.showFallback(this);
                    return;
                }
                // No activity handles ATTACH_DATA: set the wallpaper directly
                try {
                    if (path != "") {
                        try {
                            wallpaperPending = true;
                            InputStream stream = getResources().getAssets().open(path);
                            try {
                                WallpaperManager.getInstance(this).setStream(stream);
                            } finally {
                                stream.close();
                            }
                        } catch (IOException ioException) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }
        }
    }

    /**
     * Starts the storage-permission flow behind both wallpaper commands. Without the permission it
     * either shows a rationale dialog whose OK button requests it, or requests it at once; either
     * way the result arrives in onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        // When the permission is already held, the wallpaper is set at once.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any other button only dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery111288_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    protected final boolean checkAdPolicy() {
        return adPolicy.isAllowed(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final String getSectionName() {
        return "Photo";
    }

    @Override
    protected final String getScreenTitle() {
        return getString(R.string.Gallery111288_activity_title);
    }

    /**
     * Maps each unpinned detail style to its pinned counterpart and leaves any other style
     * unchanged.
     */
    @Override
    protected final int getThemeStyle() {
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    /**
     * Adds the content-area banner after the base class's ads; onCreate also sets up the same
     * banner.
     */
    @Override
    public final void attachAds() {
        super.attachAds();
        AdHelper.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share; group 2 is consumed
     * without action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperAllowed) {
                    requestStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareAllowed) {
                    Intent chooser = createShareChooser(currentItem);
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeLayout();
        // Reset on every create, then overridden by the saved state below, which defaults to
        // visible.
        this.captionsVisible = captionsAllowed;
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        // Must be set before the adapter runs, because getItem passes this cache to each new
        // fragment.
        this.imageCache = ImageCache.getInstance(this);
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(changeReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is 16 dp in pixels, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.shouldRestoreIndex) {
            Bundle extras = this.getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // Missing extras or a missing key both give -1, which keeps the pager on its first
            // page; a valid index is shown without animation.
            if (index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }
        AdHelper.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids 1 and 3 are what onContextItemSelected dispatches on.
        if (wallpaperAllowed) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items for disabled features are removed from the inflated menu; share is added in
            // code instead and becomes an action-bar icon when there is room.
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareAllowed) {
            final MenuItem shareButton = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareButton != null) {
                shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareButton.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(changeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.captions:
                // The current page animates the change; every other page with a live fragment
                // updates silently, and entries whose fragment was destroyed or collected are
                // skipped.
                captionsVisible = !captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                setFragmentCaptions(currentItem, captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> weakReference;
                    if (i != currentItem && (weakReference = this.pagerAdapter.fragmentRefs.get(i)) != null && weakReference.get() != null) {
                        ((PhotoViewerFragment) weakReference.get()).setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the one requestStoragePermission uses; other codes go to the base class.
            case 2:
                // An empty result, as when the request is cancelled, or a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Caption state is restored before the base restore runs, defaulting to visible when the
        // key is absent.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores caption visibility after the base state so a recreated activity and onCreate read
        // it back under "CaptionState".
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
