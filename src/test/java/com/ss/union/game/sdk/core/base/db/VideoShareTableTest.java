package com.ss.union.game.sdk.core.base.db;

import static org.junit.Assert.assertEquals;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption.VideoShareConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoShareTableTest {

    private static List<VideoShareConfig> videos(int... ids) {
        List<VideoShareConfig> list = new ArrayList<>();
        for (int id : ids) {
            VideoShareConfig video = new VideoShareConfig();
            video.videoId = id;
            video.videoUrl = "https://video.example/" + id + ".mp4";
            video.coverImage = "https://video.example/" + id + ".png";
            list.add(video);
        }
        return list;
    }

    @Test
    public void replaceKeepsCountsOfKeptRowsAndLeastShownComesFirst() {
        VideoShareTable table = LGDBHelper.getInstance(RuntimeEnvironment.getApplication()).getVideoShareTable();
        table.replaceVideoShareConfigs(videos(1, 2, 3));
        table.updateShowCount(1, 5);
        table.updateShowCount(2, 3);
        assertEquals(3, table.getFirstVideoShare().videoId);

        table.replaceVideoShareConfigs(videos(1, 2, 4));
        table.updateShowCount(4, 9);
        VideoShareConfig first = table.getFirstVideoShare();
        assertEquals(2, first.videoId);
        assertEquals(3, first.showCount);
        assertEquals("https://video.example/2.mp4", first.videoUrl);
        assertEquals("https://video.example/2.png", first.coverImage);

        table.updateShowCount(2, 7);
        assertEquals(1, table.getFirstVideoShare().videoId);

        table.replaceVideoShareConfigs(videos());
        assertEquals(null, table.getFirstVideoShare());
    }
}
