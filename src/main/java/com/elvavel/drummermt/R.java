package com.elvavel.drummermt;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int button_play1=0x7f020000;
        public static final int button_play2=0x7f020001;
        public static final int button_rec1=0x7f020002;
        public static final int button_rec2=0x7f020003;
        public static final int game=0x7f020004;
        public static final int game_bg=0x7f020005;
        public static final int game_drummer_01=0x7f020006;
        public static final int game_drummer_02=0x7f020007;
        public static final int game_green=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int loading=0x7f02000a;
    }
    public static final class id {
        public static final int ad_area=0x7f060000;
        public static final int admob_ad=0x7f060001;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int a1=0x7f040000;
        public static final int a2=0x7f040001;
        public static final int a3=0x7f040002;
        public static final int a4=0x7f040003;
        public static final int a5=0x7f040004;
        public static final int a6=0x7f040005;
        public static final int a7=0x7f040006;
        public static final int a8=0x7f040007;
        public static final int b1=0x7f040008;
        public static final int b2=0x7f040009;
        public static final int b3=0x7f04000a;
        public static final int b4=0x7f04000b;
        public static final int b5=0x7f04000c;
        public static final int b6=0x7f04000d;
        public static final int b7=0x7f04000e;
        public static final int b8=0x7f04000f;
        public static final int c1=0x7f040010;
        public static final int c2=0x7f040011;
        public static final int c3=0x7f040012;
        public static final int c4=0x7f040013;
        public static final int c5=0x7f040014;
        public static final int c6=0x7f040015;
        public static final int c7=0x7f040016;
        public static final int c8=0x7f040017;
    }
    public static final class string {
        public static final int app_name=0x7f05000d;
        public static final int buttonDownBlank=0x7f050000;
        public static final int buttonHeight=0x7f050002;
        public static final int buttonPlayHeight=0x7f050006;
        public static final int buttonPlayWidth=0x7f050005;
        public static final int buttonRECHeight=0x7f050004;
        public static final int buttonRECWidth=0x7f050003;
        public static final int buttonWidth=0x7f050001;
        public static final int hello=0x7f05000c;
        public static final int upBarBlankX=0x7f050009;
        public static final int upBarHeight=0x7f050007;
        public static final int upBarLeftWidth=0x7f050008;
        public static final int upBarShowHeight=0x7f05000b;
        public static final int upBarShowWidth=0x7f05000a;
    }
    public static final class style {
        public static final int ad_style=0x7f070004;
        public static final int help_info_style=0x7f070003;
        public static final int help_label_style=0x7f070002;
        public static final int menu_bar_style=0x7f070000;
        public static final int title_style=0x7f070001;
    }
}
