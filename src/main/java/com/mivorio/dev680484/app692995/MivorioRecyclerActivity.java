/*
 * Index screen that shows getActivityClassNames as a two-column grid. onCreate builds the layout
 * through initializeLayout, then fills the recycler with a ScreenAdapter. Each entry shows its
 * activity's manifest label, looked up by package-relative class name. A tap starts that activity
 * through ActivityLauncher, so the interstitial comes first.
 */
package com.mivorio.dev680484.app692995;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named by getActivityClassNames, each under its manifest label; a tap starts it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    protected void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeLayout must run before findViewById, since its setupContentView inflates
        // photo_index_main.
        initializeLayout();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClassNames()));
    }

    private String getLabel(String className) {
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo info = packageManager.getActivityInfo(getComponentName(className), 0);
            return info.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A class missing from the manifest shows its relative name as its label.
            return className;
        }
    }

    private ComponentName getComponentName(String className) {
        // Names are relative to the app package, e.g. "Gallery" in package p becomes p.Gallery.
        return new ComponentName(this, getPackageName() + '.' + className);
    }

    final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false);
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The root of dashboard_entry must be a TextView, since the label is set on itemView
            // directly.
            final String className = classNames[position];
            ((TextView) holder.itemView).setText(getLabel(className));
            // Setting the listener on every bind ties the click to the class name currently bound
            // to this recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(getComponentName(className)));
                }
            });
        }
    }
}
