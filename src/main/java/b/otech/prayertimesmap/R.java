package b.otech.prayertimesmap;

public final class R {
    public static final class array {
        public static final int country=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070001;
        public static final int white=0x7f070000;
    }
    public static final class drawable {
        public static final int athanshow=0x7f020000;
        public static final int border=0x7f020001;
        public static final int earth=0x7f020002;
        public static final int help=0x7f020003;
        public static final int kab1=0x7f020004;
        public static final int kaba=0x7f020005;
        public static final int kaba1=0x7f020006;
        public static final int line=0x7f020007;
        public static final int moon=0x7f020008;
        public static final int nor=0x7f020009;
        public static final int setting=0x7f02000a;
        public static final int transparent=0x7f02000b;
    }
    public static final class id {
        public static final int Button01=0x7f080002;
        public static final int FrameLayout01=0x7f080004;
        public static final int ImageView01=0x7f080006;
        public static final int ImageView02=0x7f080009;
        public static final int ImageView_kaba=0x7f080008;
        public static final int LinearLayout01=0x7f080000;
        public static final int LinearLayout02=0x7f08000d;
        public static final int ListView01=0x7f08000b;
        public static final int ScrollView01=0x7f08000c;
        public static final int TextView01=0x7f080001;
        public static final int TextView02=0x7f080007;
        public static final int TextView03=0x7f080010;
        public static final int TextView04=0x7f080012;
        public static final int TextView05=0x7f080014;
        public static final int TextView_main=0x7f08000a;
        public static final int TimePicker01=0x7f08000e;
        public static final int TimePicker02=0x7f08000f;
        public static final int TimePicker03=0x7f080011;
        public static final int TimePicker04=0x7f080013;
        public static final int TimePicker05=0x7f080015;
        public static final int main=0x7f080003;
        public static final int map_view=0x7f080005;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainmap=0x7f030002;
        public static final int map=0x7f030003;
        public static final int prayerlist=0x7f030004;
        public static final int time=0x7f030005;
        public static final int timescreen=0x7f030006;
        public static final int timeshow=0x7f030007;
    }
    public static final class raw {
        public static final int fajr=0x7f040000;
        public static final int nfajr=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
