/*
 * Shows a grid of bundled photo assets as thumbnails and lets the user open, share or set a photo
 * as wallpaper. onCreate sizes square columns from the display and wires PhotoAdapter, whose view
 * holders send taps to onItemClick and build a long-press menu that onContextItemSelected handles
 * by group id: 1 for wallpaper, 3 for share. The wallpaper path asks for storage write permission,
 * keeping the position in selectedPosition until onRequestPermissionsResult, then either streams
 * the asset to WallpaperManager or copies it to shared Pictures storage, registers it in the media
 * store and offers an ATTACH_DATA chooser. wallpaperPending is shared with the WALLPAPER_CHANGED
 * receiver, which is registered in onCreate and unregistered in onDestroy, so only a change this
 * screen started shows a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as the ItemClickListener handed to PhotoAdapter, so thumbnail taps from every view holder
 * arrive in onItemClick with the adapter position.
 */
public class Gallery111288 extends MivorioActivity implements ItemClickListener {

    /**
     * Set once in the static initializer from ShareHelper.isRestricted(). It gates the wallpaper
     * menu entry in PhotoViewHolder and both wallpaper paths in this class.
     */
    private static boolean wallpaperEnabled;
    /**
     * True in the shown code. Together with wallpaperEnabled it decides whether view holders
     * attach a context menu at all.
     */
    private static boolean shareEnabled;
    private static MivorioActivity.AdPolicy adPolicy;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    Gallery111288.PhotoAdapter adapter;
    /**
     * Written as 2 before the rationale dialog is shown, and read later by that dialog's listener
     * as the request code. It must match the case in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * -1 means not loaded yet. onCreate fills it from MenuActions.getStartIndex only while it
     * still holds that sentinel.
     */
    int initialIndex;
    private int lastIndex;
    // Set while a wallpaper is applied directly, so the change broadcast can confirm it.
    private boolean wallpaperPending;
    /**
     * Created once in the constructor, so the same instance is registered in onCreate and
     * unregistered in onDestroy. Unregistering a different instance would throw.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Side length in pixels of each square thumbnail. onCreate recomputes it so that spanCount
     * columns fill the display width.
     */
    private int columnWidth;
    private int spanCount;
    /**
     * 1 selects a grid with spacing decoration. 0 and any other value fall back to a single
     * vertical list.
     */
    private int layoutType;
    /**
     * Adapter position of the photo chosen for wallpaper, kept across the asynchronous permission
     * request.
     */
    private int selectedPosition;

    static {
        wallpaperEnabled = !ShareHelper.isRestricted();
        shareEnabled = true;
        adPolicy = new MivorioActivity.AdPolicy();
    }

    public Gallery111288() {
        this.initialIndex = -1;
        this.lastIndex = -1;
        this.wallpaperPending = false;
        this.wallpaperReceiver = new Gallery111288.WallpaperSetReceiver();
        this.columnWidth = 0;
        this.spanCount = 0;
        this.layoutType = 1;
    }

    // Copies the photo asset into the public Pictures folder and returns the file URI of the copy.
    private Uri copyAssetToPictures(int position, boolean asWallpaper) {
        // An empty path means the position has no asset, and the method returns null without
        // touching storage.
        String assetPath = this.getPhotoAssetPath(position);
        File target = null;
        if(assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                String baseName = assetUri.getLastPathSegment();
                // Takes the extension with its dot from the last dot in the name, e.g.
                // "photo_12.jpg" gives ".jpg".
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // Wallpaper copies are renamed "wallpaper" but keep the original extension, so
                // repeated attempts produce wallpaper.jpg, wallpaper1.jpg and so on via
                // uniqueFileUri.
                if(asWallpaper) {
                    if(baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }

                File directory;
                // From FROYO on, the platform's public Pictures directory is used. Older releases
                // build the same location by hand from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "Doll Wallpapers 8K");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doll Wallpapers 8K");
                }

                // Creates the whole folder tree on first use so that the FileOutputStream in
                // copyAssetToFile has a parent directory.
                if(!directory.exists()) {
                    directory.mkdirs();
                }

                String path = directory.getAbsolutePath();
                if(path != null) {
                    path = uniqueFileUri(path, baseName, extension);
                }

                Uri fileUri;
                if(path != null) {
                    fileUri = Uri.parse(path);
                    if(fileUri != null) {
                        target = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if(target != null) {
                    try {
                        // openFd reads the asset through a file descriptor. After a successful
                        // copy, the media scanner broadcast lets gallery apps index the new file.
                        copyAssetToFile(this.getResources().getAssets().openFd(assetPath), target);
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        target.delete();
                    }
                }

                // The URI is returned whether or not the copy succeeded, so callers get a path
                // even when the file was removed.
                return fileUri;
            }
        }

        return null;
    }

    // Looks up the media store entry for the file, inserting one if it does not exist yet.
    private static Uri findMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        // Matches the _data column against the exact absolute path, passed as a selection argument
        // rather than concatenated into the query.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        Uri result;
        // Uses only the first matching row. For an id of 57 the result is EXTERNAL_CONTENT_URI
        // with "/57" appended.
        if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if(cursor != null) {
                cursor.close();
            }
            // Inserts a new row only for a file that exists on disk. When the file is neither
            // found nor present, the method returns null, and openSetAsChooser then skips the
            // chooser.
            if(file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", absolutePath);
                result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return result;
            }

            result = null;
        }

        return result;
    }

    // Appends a counter to the name until no file with that name exists in the directory.
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        int counter = 0;
        String fileName = baseName + extension;
        File file = new File(directory, fileName);

        for(; file.exists(); file = new File(directory, fileName)) {
            ++counter;
            fileName = baseName + counter + extension;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies in 8 KB chunks and logs, then rethrows, any IOException so copyAssetToPictures can
     * delete the target. The finally block closes both streams on success and failure, and closing
     * the output flushes its buffer.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written,
            // because the last chunk is usually shorter than the buffer.
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            return;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

                if(output != null) {
                    output.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Looks up the name by index in the photo_files array and prefixes the asset folder. Callers
     * treat an empty result as "no asset". position must lie within the array, which PhotoAdapter
     * sizes from photo_index_files, so both arrays are paired by index.
     */
    private String getPhotoAssetPath(int position) {
        String[] files = this.getResources().getStringArray(R.array.Gallery111288_photo_files);
        String path = "";
        if(files[position] != path) {
            path = "Gallery111288/gallery_0/" + files[position];
        }

        return path;
    }

    private void setWallpaper(int position) {
        if(wallpaperEnabled) {
            // Direct streaming is used only below GINGERBREAD when WallpaperHelper reports no
            // set-as support. Every other case goes through the chooser.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSetAsSupported()) {
                String assetPath = this.getPhotoAssetPath(position);
                if(assetPath != "") {
                    try {
                        // The flag is set before setStream because setting the wallpaper fires the
                        // WALLPAPER_CHANGED broadcast that the receiver checks.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            stream.close();
                        }
                    } catch (IOException e) {
                        // Clears the flag on failure so a later wallpaper change made elsewhere
                        // does not show a false success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }

            this.openSetAsChooser(position);
        }

    }

    private void openSetAsChooser(int position) {
        if(wallpaperEnabled) {
            String assetPath = this.getPhotoAssetPath(position);
            boolean hasAsset = assetPath != "";
            if(hasAsset) {
                // wallpaperEnabled is always true at this point, because the method returns early
                // otherwise, so the copy is always named as a wallpaper.
                Uri fileUri = this.copyAssetToPictures(position, wallpaperEnabled);
                // fileUri is used without a null check. The hasAsset guard above is what keeps
                // copyAssetToPictures from returning null here.
                Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
                if(mediaUri != null) {
                    // ATTACH_DATA with the media store URI lets the user pick an app that uses the
                    // image as wallpaper or contact photo.
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants read and write URI permission to the receiving app.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if(WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if(assetPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream stream = this.getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }

                                return;
                            } catch (NullPointerException npe) {
                                ;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Resolves the detail activity by class name at runtime and passes the tapped position as
     * "index_position". CLEAR_TOP brings back an existing instance from the back stack. If the
     * class cannot be found, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class contentClass = Class.forName("com.mivorio.dev680484.app692995.Gallery111288_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            ;
        }

    }

    @Override
    protected final boolean isBannerEnabled() {
        // Returning false stops the base class from showing its own banner. This screen loads the
        // banner itself into contentAdLayout.
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getSectionName() {
        return "Photo Index";
    }

    @Override
    protected final String getScreenTitle() {
        return this.getString(R.string.Gallery111288_activity_title);
    }

    @Override
    protected final boolean checkAdPolicy() {
        // Delegates to the shared static AdPolicy with the key "none".
        return adPolicy.isAllowed(this, "none");
    }

    @Override
    protected final void setupContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void attachAds() {
        // Runs the base behaviour first, then loads a banner into contentAdLayout. onCreate loads
        // into the same layout as well.
        super.attachAds();
        LinearLayout adLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdHelper.loadBanner(this, adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id carries the adapter position, and the group id picks the action. An id of
     * -1 matches RecyclerView's NO_POSITION for an unbound holder and goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch(itemId) {
            case -1:
                return super.onContextItemSelected(item);
            default:
                switch(item.getGroupId()) {
                    case 1:
                        if(wallpaperEnabled) {
                            // Request code 2 is the one onRequestPermissionsResult handles. The
                            // dialog listener below reads it from this field.
                            this.permissionRequestCode = 2;
                            // Stored because the permission result arrives later, in a separate
                            // callback that gets no position.
                            this.selectedPosition = itemId;
                            // Without the grant, write access to shared storage is missing.
                            if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                // True when the user has denied the permission before, so a
                                // rationale dialog is shown first.
                                if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    String message = this.getString(R.string.file_save_permission_request);

                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // Any other button dismisses the rationale without
                                            // asking again.
                                            if(which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(Gallery111288.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery111288.this.permissionRequestCode);
                                            }

                                        }
                                    };

                                    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                } else {
                                    // No rationale is needed, so the system permission dialog is
                                    // requested directly with the same code 2.
                                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                                }
                            } else {
                                // Permission already granted, so the wallpaper is set at once
                                // without a round trip.
                                this.setWallpaper(itemId);
                            }
                        }
                        return true;
                    // The group is consumed without any action.
                    case 2:
                        return true;
                    case 3:
                        if(shareEnabled) {
                            Intent chooser;
                            if(shareEnabled) {
                                Intent sendIntent = new Intent("android.intent.action.SEND");
                                sendIntent.setType("image/jpeg");
                                String assetPath = this.getPhotoAssetPath(itemId);
                                // An empty asset path leaves chooser null, so nothing is started.
                                boolean hasAsset = "" != assetPath;
                                if(hasAsset) {
                                    // The stream URI points at the app's asset content provider
                                    // followed by the asset path, so the receiving app reads the
                                    // image through that provider. The MIME type is fixed to
                                    // image/jpeg whatever the file's extension.
                                    Uri streamUri = Uri.parse("content://com.mivorio.dev680484.app692995.provider.FileAssetProvider/" + assetPath);
                                    sendIntent.putExtra("android.intent.extra.STREAM", streamUri);
                                    chooser = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                                } else {
                                    chooser = null;
                                }
                            } else {
                                chooser = null;
                            }

                            if(chooser != null) {
                                this.startActivity(chooser);
                            }
                        }
                        return true;
                    default:
                        return super.onContextItemSelected(item);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime and matched by unregisterReceiver in
        // onDestroy.
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        if(this.initialIndex == -1) {
            this.initialIndex = MenuActions.getStartIndex(this);
        }

        this.initializeLayout();
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if(this.recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
            // A third of the shorter screen side gives a first column width, e.g. 1080x1920 gives
            // min(360, 640) = 360.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Adds a column when the width is not an exact multiple, then shares the width evenly.
            this.spanCount = display.getWidth() / this.columnWidth;
            // Compares the integer quotient with the exact one. For a width of 2000 and 360, 5 <
            // 5.55, so the grid gets 6 columns.
            if(this.spanCount < (double)display.getWidth() / this.columnWidth) {
                ++this.spanCount;
            }

            // Spreads the width evenly over the columns: 2000 / 6 = 333 pixels each. For 1080 / 3
            // the width stays 360.
            this.columnWidth = display.getWidth() / this.spanCount;
            // Item size never depends on adapter contents here, so RecyclerView can skip relayout
            // of itself on data changes.
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new Gallery111288.PhotoAdapter(this, this.columnWidth, this);
            // Spacing is added only to the grid layout, with a value of 4.0F passed to
            // SpacingDecoration.
            if(this.layoutType == 1) {
                SpacingDecoration decoration = new SpacingDecoration(this, 4.0F);
                this.recyclerView.addItemDecoration(decoration);
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout adLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdHelper.loadBanner(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                // An empty grantResults array means the request was interrupted. When permission
                // is denied, nothing happens and no message is shown.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaper(this.selectedPosition);
                }

                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only while wallpaperPending is set, so wallpaper changes made by
     * other apps stay silent. Clearing the flag limits it to one toast per attempt.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery111288.this.wallpaperPending) {
                int messageId = R.string.wallpaper_set_successfully;
                Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
                Gallery111288.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Static nested adapter that gets the context and click listener through its constructor. The
     * item count comes from the photo_index_files array, whose positions are also used to index
     * photo_files in the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] fileNames;
        Resources resources;
        int arrayResId;
        private ImageCache imageCache;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ItemClickListener itemListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemListener) {
            this.imageCache = null;
            this.arrayResId = R.array.Gallery111288_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            // ImageCache.getInstance returns the cache every binding asks for thumbnails.
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            String[] names = this.resources.getStringArray(this.arrayResId);
            this.fileNames = names;
            this.thumbnailSize = thumbnailSize;
            this.itemListener = itemListener;
        }

        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery111288.PhotoAdapter.PhotoViewHolder photoHolder = (Gallery111288.PhotoAdapter.PhotoViewHolder)holder;
            if(photoHolder != null && photoHolder.thumbnail != null) {
                String fileName = this.fileNames[position];
                // Thumbnails are loaded from the same asset folder that getPhotoAssetPath uses for
                // full images.
                String assetPath = "Gallery111288/gallery_0/" + fileName;
                ThumbnailCallback callback = new ThumbnailCallback(photoHolder.thumbnail, assetPath);
                // The tag records which asset this recycled view expects while the callback may
                // still be pending. When the cache already holds the drawable, it is shown at once
                // and the tag is cleared.
                photoHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = this.imageCache.getThumbnail(assetPath, callback);
                if(drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            int size = this.thumbnailSize;
            ItemClickListener listener = this.itemListener;
            return new Gallery111288.PhotoAdapter.PhotoViewHolder(view, size, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener itemListener;

            public PhotoViewHolder(View view, int size, ItemClickListener itemListener) {
                super(view);
                this.itemListener = itemListener;
                view.setOnClickListener(this);
                // Without either action enabled, no context menu listener is set, so a long press
                // shows nothing.
                if(Gallery111288.wallpaperEnabled || Gallery111288.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    // Forces each thumbnail to a square of the column width computed in onCreate.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    this.thumbnail.setLayoutParams(params);
                }

            }

            @Override
            public final void onClick(View view) {
                if(this.itemListener != null) {
                    // getAdapterPosition can be -1 while the holder is being rebound. The value is
                    // passed to onItemClick as it is.
                    int position = this.getAdapterPosition();
                    this.itemListener.onItemClick(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id. Groups 1 and 3 are the ones
                // onContextItemSelected handles as wallpaper and share.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery111288.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(Gallery111288.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
