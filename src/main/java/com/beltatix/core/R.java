package com.beltatix.core;

public final class R {
    public static final class anim {
        public static final int floating0=0x7f040000;
        public static final int floating1=0x7f040001;
        public static final int pulse=0x7f040002;
        public static final int shake=0x7f040003;
        public static final int slide_in=0x7f040004;
    }
    public static final class attr {
        /** Desired textStyle: bold, italic, or bolditalic (default value: "normal").
         @see #TypefacedTextView_fontStyle
         */
        public static final int fontStyle=0x7f010038;
    }
    public static final class drawable {
        public static final int bg_arsen=0x7f020001;
        public static final int bg_white_transparent=0x7f020003;
        public static final int ic_close=0x7f02004c;
        public static final int ic_close2=0x7f02004d;
        public static final int test=0x7f020055;
    }
    public static final class id {
        public static final int ad_image=0x7f0a0042;
        public static final int btn_close=0x7f0a0043;
        public static final int prototype=0x7f0a0022;
    }
    public static final class layout {
        public static final int interstitial_ad_layout=0x7f030013;
    }
    public static final class string {
        public static final int cancel=0x7f080047;
        public static final int ok=0x7f080046;
        public static final int rate_negative=0x7f08004a;
        public static final int rate_never=0x7f08004b;
        public static final int rate_positive=0x7f080049;
        public static final int rating_content=0x7f080048;
    }
    public static final class style {
        public static final int btn_arsen=0x7f090008;
        public static final int btn_white_transparent=0x7f090009;
    }
    public static final class styleable {
        /** Attributes that can be used with a TypefacedTextView.
                   @see #TypefacedTextView_fontStyle
                */
        public static final int[] TypefacedTextView = {
            0x7f010038
        };
        /**
          <p>This symbol is the offset where the {@link com.beltatix.core.R.attr#fontStyle}
          attribute's value can be found in the {@link #TypefacedTextView} array.
        */
        public static final int TypefacedTextView_fontStyle = 0;
    };
}
