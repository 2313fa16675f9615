// Stand-in for the MediaChooser gallery screen: lists the device's pictures; a tap picks one.
package com.learnncode.mediachooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.learnncode.mediachooser.MediaChooser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import net.dravator.w0009.R;

public class HomeFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_chooser_layout);
        String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(read) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { read }, 1);
        }
        final ArrayList<String> paths = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        GridView grid = (GridView) findViewById(R.id.gvMedia);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? (ImageView) getLayoutInflater().inflate(R.layout.media_chooser_item, parent, false)
                        : (ImageView) convertView;
                ImageLoader.getInstance().displayImage("file://" + getItem(position), iv);
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (MediaChooser.getSelectedMediaCount() >= MediaChooser.getSelectionLimit()) {
                    Toast.makeText(HomeFragmentActivity.this, "最多选择" + MediaChooser.getSelectionLimit() + "张", Toast.LENGTH_SHORT).show();
                } else if (new File(path).length() > MediaChooser.getImageSize() * 1024L * 1024L) {
                    Toast.makeText(HomeFragmentActivity.this, "图片不能大于" + MediaChooser.getImageSize() + "M", Toast.LENGTH_SHORT).show();
                } else {
                    MediaChooser.setSelectedMediaCount(MediaChooser.getSelectedMediaCount() + 1);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(path);
                    // Each tap sends a single-path list and closes the screen, while the library's
                    // gallery lets several items be picked before sending them.
                    sendBroadcast(new Intent("lNc_imageSelectedAction").putStringArrayListExtra("list", list));
                    finish();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }
}
