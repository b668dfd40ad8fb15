package com.calberia.juxian.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.bean.Version;

/**
 * The update dialog of the module's version check: the new version ("version_extra") and what is
 * new; "立即更新" opens its download address, "以后再说" closes the dialog.
 */
public class DialogActivity extends Activity implements View.OnClickListener {

    private Version version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_dialog);
        // "version_extra" must hold a Version; the title, the content and the update button all
        // read it.
        version = getIntent().getParcelableExtra("version_extra");
        ((TextView) findViewById(R.id.tv_version_title)).setText("发现新版本 " + version.getVersion());
        ((TextView) findViewById(R.id.tv_version_content)).setText(version.getContent());
        findViewById(R.id.tv_update_now).setOnClickListener(this);
        findViewById(R.id.tv_update_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the update button opens the download address; both buttons close the dialog.
        if (v.getId() == R.id.tv_update_now) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
        }
        finish();
    }
}
