/*
 * Builds a startup request body from the app ID and version, a device description and the last
 * connection state. Callers build the two nested static objects first and pass them to the outer
 * constructor, which stores the references as given. Every field in all three classes is public
 * and non-final, so any code holding an instance can change it afterwards. No constructor here
 * checks its arguments, and a null device or last_connection is stored as null.
 */
package com.cyvatro.momo.bean.request;

public class initRequest {
    public String app_id;
    public String app_version;
    public device device;
    public last_connection last_connection;

    public initRequest(String app_id, String app_version, com.cyvatro.momo.bean.request.initRequest.device device, com.cyvatro.momo.bean.request.initRequest.last_connection last_connection) {
        this.app_id = app_id;
        this.app_version = app_version;
        this.device = device;
        this.last_connection = last_connection;
    }

    public static class device {
        /**
         * platform is taken as an int code; the other device traits are strings, stored exactly as
         * passed.
         */
        public device(String device_id, int platform, String language, String device_name, String manufacturer, String system_version) {
            this.device_id = device_id;
            this.platform = platform;
            this.language = language;
            this.device_name = device_name;
            this.manufacturer = manufacturer;
            this.system_version = system_version;
        }

        public String device_id;
        public int platform;
        public String language;
        public String device_name;
        public String manufacturer;
        public String system_version;
    }
    public static class last_connection {


        /**
         * vpn and sim_region are stored unchecked, and a null sim_region stays null.
         */
        public last_connection(boolean vpn, String sim_region) {
            this.vpn = vpn;
            this.sim_region = sim_region;
        }

        public boolean vpn;
        public String sim_region;
    }
}
