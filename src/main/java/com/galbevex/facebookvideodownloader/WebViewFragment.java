/*
 * Shows Facebook's mobile site in a JavaScript-enabled WebView. Any link whose path ends in .mp4
 * becomes a DownloadManager download, saved under the app's directory string on external storage.
 * The WebView is kept in a static field so that handleBackPressed, which needs no instance, can
 * step back through its history first.
 */
package com.galbevex.facebookvideodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.khushal.facebookvideodownloader.R;

import java.io.File;

public class WebViewFragment extends Fragment {
    private static WebView webView;

    public static boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void downloadVideo(Uri uri) {
        File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.directory) + File.separator + uri.getLastPathSegment());
        file.getParentFile().mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationUri(Uri.fromFile(file));
        ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // String.valueOf turns a null path into the text "null", so a URL without a path
                // is left for the WebView to load and does not throw.
                if (!String.valueOf(uri.getPath()).endsWith(".mp4")) {
                    return false;
                }
                downloadVideo(uri);
                return true;
            }
        });
        webView.loadUrl("https://m.facebook.com");
        return webView;
    }
}
