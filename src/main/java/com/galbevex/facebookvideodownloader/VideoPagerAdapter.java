/*
 * Pages through a list of video file paths, one fragment per path. getItem stores the path in the
 * fragment's argument bundle under PATH, and VideoPage reads it back when it builds its view, a
 * VideoView with media controls. Arguments survive when the fragment manager recreates a fragment,
 * so the path is not lost when the state-saving base class rebuilds a page.
 */
package com.galbevex.facebookvideodownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private static final String PATH = "path";
    /**
     * The caller's list itself, stored without copying; getCount and getItem both read from it.
     */
    private final ArrayList<String> videoPaths;

    public VideoPagerAdapter(FragmentManager fragmentManager, ArrayList<String> videoPaths) {
        super(fragmentManager);
        this.videoPaths = videoPaths;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        arguments.putString(PATH, videoPaths.get(position));
        Fragment page = new VideoPage();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    /**
     * Static and built with no constructor arguments so the fragment manager can recreate it,
     * which is why its path has to come from the arguments.
     */
    public static class VideoPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            VideoView videoView = new VideoView(getActivity());
            videoView.setVideoPath(getArguments().getString(PATH));
            videoView.setMediaController(new MediaController(getActivity()));
            return videoView;
        }
    }
}
