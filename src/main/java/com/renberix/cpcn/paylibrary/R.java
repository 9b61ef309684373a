package com.renberix.cpcn.paylibrary;

public final class R {


    private R() {
    }

    public final static class layout {
        public final static int pay_result = 2131296354;


        private layout() {
        }

    }

    public final static class string {
        private string() {
        }

        public final static int app_name = 2131558476;
    }

    public final static class style {
        private style() {
        }

        public final static int NavPage = 2131624109;
    }

}
