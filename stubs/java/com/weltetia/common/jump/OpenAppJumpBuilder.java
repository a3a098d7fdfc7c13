/* Stand-in for the platform's outside-link opener: opens the page an openapp link names with an intent. */
package com.weltetia.common.jump;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenAppJumpBuilder {
    private final Uri uri;

    OpenAppJumpBuilder(Uri uri) {
        this.uri = uri;
    }

    public void jump(Context context) {
        if (context == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing answers the link
        }
    }

    public static class Builder {
        private final Uri uri;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public OpenAppJumpBuilder build() {
            return new OpenAppJumpBuilder(uri);
        }
    }
}
