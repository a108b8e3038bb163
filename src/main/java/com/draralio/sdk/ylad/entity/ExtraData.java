/*
 * Holds the extras of one SDK ad: display settings in Conf, a local download's state, path and
 * progress in Down, tracking link lists in Report, the ad's video and the Cool placement. Only
 * Down has setters, for updates while a download runs.
 */
package com.draralio.sdk.ylad.entity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ylad.download.DownState;

import java.util.List;

/**
 * Extras of an SDK ad: display settings, download state, tracking links, the ad's video and the
 * cool-ad placement.
 */
public class ExtraData {
    /**
     * conf and down start as objects, so a new ExtraData never returns null from getConf or
     * getDown; report, video and cool start null.
     */
    private Conf conf = new Conf();
    private Down down = new Down();
    /**
     * AdReport.reportAdShow and reportAdClick send nothing while this is null. reportSkip and
     * reportClose read it without a check, so it must be set before either is called.
     */
    private Report report;
    private MediaInfo video;
    private Cool cool;

    public Conf getConf() {
        return conf;
    }

    public Down getDown() {
        return down;
    }

    public Report getReport() {
        return report;
    }

    public MediaInfo getVideo() {
        return video;
    }

    public Cool getCool() {
        return cool;
    }

    /**
     * Server-set display values, read through getters only.
     */
    public static class Conf {
        private String down_hash;
        private String thumbnail;
        private int goods_duration;
        private String goods_btn_gif;
        private String goods_price;
        private String goods_sales;
        private String button_text;
        private int video_total;
        private int front_skip;

        public String getDown_hash() {
            return down_hash;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getGoods_duration() {
            return goods_duration;
        }

        public String getGoods_btn_gif() {
            return goods_btn_gif;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public String getButton_text() {
            return button_text;
        }

        public int getVideo_total() {
            return video_total;
        }

        public int getFront_skip() {
            return front_skip;
        }
    }

    public static class Down {
        /**
         * A new download starts at DownState.NONE with progress 0 and no local path.
         */
        private DownState state = DownState.NONE;
        private String localPath;
        private int progress;

        public DownState getState() {
            return state;
        }

        public void setState(DownState state) {
            this.state = state;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * Tracking links called on each event.
     */
    public static class Report {
        /**
         * Each list holds URLs. AdReport sends one GET per URL with the same touch and size
         * parameters, and a null list sends none.
         */
        public List<String> show;
        public List<String> click;
        public List<String> skip;
        public List<String> close;
    }

    /**
     * Cool ad: size w x h (dp), anchor p (1 top-left, 2 top-right, 3 bottom-left), margins x, y (dp).
     */
    public static class Cool {
        public int w;
        public int h;
        public int p;
        public int x;
        public int y;
    }
}
