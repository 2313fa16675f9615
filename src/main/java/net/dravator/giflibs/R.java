package net.dravator.giflibs;

public final class R {
    public static final class attr {
        public static final int freezesAnimation=0x7f010086;
        public static final int gifSource=0x7f010084;
        public static final int isOpaque=0x7f010085;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200ae;
    }
    public static final class string {
        public static final int app_name=0x7f0900b8;
    }
    public static final class style {

        public static final int AppBaseTheme=0x7f0a003e;

        public static final int AppTheme=0x7f0a003f;
    }
    public static final class styleable {



        public static final int[] GifTextureView = {
            0x7f010084, 0x7f010085
        };

        public static final int GifTextureView_gifSource=0;

        public static final int GifTextureView_isOpaque=1;

        public static final int[] GifView = {
            0x7f010086
        };

        public static final int GifView_freezesAnimation=0;
    }
}
