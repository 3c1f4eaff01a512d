/*
 * Stand-in for the Matisse media picker (com.zhihu.matisse, not served by any registry):
 * the picker screen, built in code.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the device's images and videos of the chosen types (from MediaStore; when it has none,
 * from the public Pictures and DCIM folders), newest first, in a grid. Tiles are picked up to the
 * maximum; "完成" returns the picked Uris. With capture on, the first tile takes a photo with the
 * camera and returns its Uri at once.
 */
public class MatisseActivity extends Activity {
    private static final int COLUMNS = 3;
    private static final int REQUEST_CAPTURE = 24;

    private SelectionCreator spec;
    private final List<Uri> items = new ArrayList<>();
    private final List<MimeType> types = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private Uri captureUri;
    private TextView title;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec != null && spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) captureUri = savedInstanceState.getParcelable("captureUri");
        setRequestedOrientation(spec.orientation);
        loadMedia();

        // The screen is a single grid of every matching item under a title bar; the real Matisse
        // also offers an album chooser to narrow the grid to one folder, which this stub lacks.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selected));
            finish();
        });
        bar.addView(done);
        root.addView(bar);

        int tile = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new TileAdapter(tile);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onTile(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (items.isEmpty() && !spec.capture) {
            TextView empty = new TextView(this);
            empty.setText("没有可选择的图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        updateBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera Uri is kept across recreation here, so the picked list starts empty
        // again after a rotation; the real Matisse saves its selection in the instance state and
        // restores it.
        outState.putParcelable("captureUri", captureUri);
    }

    private void loadMedia() {
        List<String> mimeNames = new ArrayList<>();
        StringBuilder in = new StringBuilder();
        for (MimeType type : spec.mimeTypes) {
            mimeNames.add(type.mimeTypeName);
            in.append(in.length() == 0 ? "?" : ",?");
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE},
                    MediaStore.MediaColumns.MIME_TYPE + " IN (" + in + ")", mimeNames.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            // No media provider or no permission to read it: fall back to the folders.
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String mime = cursor.getString(1);
                Uri base = mime.startsWith("video/")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                items.add(ContentUris.withAppendedId(base, cursor.getLong(0)));
                types.add(typeOf(mime));
            }
            cursor.close();
        }
        // The real Matisse reads media only from MediaStore; when the query yields nothing, this
        // stub instead scans the public Pictures and DCIM folders up to three levels deep and
        // offers file Uris, newest modified first.
        if (items.isEmpty()) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 3);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 3);
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                items.add(Uri.fromFile(file));
                types.add(MimeType.forFile(spec.mimeTypes, file.getName()));
            }
        }
    }

    private MimeType typeOf(String mime) {
        for (MimeType type : spec.mimeTypes) {
            if (type.mimeTypeName.equals(mime)) return type;
        }
        return null;
    }

    private void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 1) collect(file, out, depth - 1);
            } else if (MimeType.forFile(spec.mimeTypes, file.getName()) != null) {
                out.add(file);
            }
        }
    }

    private void onTile(int position) {
        if (spec.capture) {
            if (position == 0) {
                takePhoto();
                return;
            }
            position--;
        }
        Uri uri = items.get(position);
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "项", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(uri);
        }
        adapter.notifyDataSetChanged();
        updateBar();
    }

    private void updateBar() {
        title.setText("选择图片 (" + selected.size() + "/" + spec.maxSelectable + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void takePhoto() {
        CaptureStrategy strategy = spec.captureStrategy;
        File dir = strategy == null ? null : strategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // Without a capture strategy this stub shows a toast only when the camera tile is
            // tapped; the real Matisse throws a RuntimeException already in onCreate when capture
            // is on and no strategy is set.
            if (dir == null) throw new IllegalArgumentException("no capture strategy or no storage");
            dir.mkdirs();
            File photo = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
            captureUri = FileProvider.getUriForFile(this, strategy.authority, photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            // No storage, an authority the manifest does not declare (FileProvider fails with an
            // IllegalArgumentException or a NullPointerException), or no camera app.
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && captureUri != null) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION,
                    new ArrayList<>(Arrays.asList(captureUri))));
            finish();
        }
    }

    /** The grid's tiles: an optional camera tile, then one tile per item with its pick mark. */
    private class TileAdapter extends BaseAdapter {
        private final int tile;
        private final ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);

        TileAdapter(int tile) {
            this.tile = tile;
        }

        @Override
        public int getCount() {
            return items.size() + (spec.capture ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(tile, tile));
            if (spec.capture && position == 0) {
                TextView camera = new TextView(MatisseActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
                return cell;
            }
            int index = spec.capture ? position - 1 : position;
            Uri uri = items.get(index);
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            int resize = (int) (tile * spec.thumbnailScale);
            if (types.get(index) == MimeType.GIF && spec.imageEngine.supportAnimatedGif()) {
                spec.imageEngine.loadAnimatedGifThumbnail(MatisseActivity.this, resize, placeholder, image, uri);
            } else {
                spec.imageEngine.loadThumbnail(MatisseActivity.this, resize, placeholder, image, uri);
            }
            int order = selected.indexOf(uri);
            if (order >= 0) {
                TextView mark = new TextView(MatisseActivity.this);
                mark.setText(spec.countable ? String.valueOf(order + 1) : "✓");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xCC1E88E5);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(tile / 4, tile / 4, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
