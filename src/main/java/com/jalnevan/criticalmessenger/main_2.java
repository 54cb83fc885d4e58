package com.jalnevan.criticalmessenger;

public class main_2 {
    public static com.jalnevan.criticalmessenger.b4xorderedmap _mappermissions;
    public static com.jalnevan.criticalmessenger.b4xorderedmap _mappermissionshuman;
    public static int _phone_idle;
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
    public static class _cmstat {
        public _cmstat() {
        }
        public int active_state;
        public long active_state_date;
        public String app_lic_code;
        public String app_version;
        public long beacon_fix;
        public String beacon_id;
        public int beacon_rssi;
        public int device_bat_lvl;
        public int device_charging;
        public String device_manufacturer;
        public String device_model;
        public String device_product;
        public int device_type;
        public long gps_fix;
        public String gps_lat;
        public String gps_lon;
        public int gps_speed;
        public String imei;
        public boolean IsInitialized;
        public String mcc;
        public String mnc;
        public String mnn;
        public int mobile_signal;
        public String os_version;
        public String permissions;
        public int report_interval;
        public long TimeStamp;
        public int wifi_activenetworktype;
        public String wifi_activenetworktypename;
        public int wifi_apdistance;
        public String wifi_bssid;
        public long wifi_fix;
        public String wifi_ip;
        public int wifi_signal_db;
        public int wifi_signal_percent;
        public String wifi_ssid;
        public void Initialize() {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class _mcallvolumes {
        public _mcallvolumes() {
        }
        public int data_boostlevel;
        public int data_speakerlevel_original;
        public int g729FrameCount;
        public void Initialize() {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class _mlistenchannel {
        public long revert_home_time;
        public boolean valid;
        public void Initialize() {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class _mpttchannel2 {
        public _mpttchannel2() {
        }
        public int audio_codec;
        public int call_state;
        public int call_transport_method;
        public int channel_id;
        public String channel_name;
        public boolean channelLocked;
        public long channelLockedReleaseTime;
        public int connection_count;
        public String host;
        public boolean IsHostSpeaking;
        public boolean kill_call_data;
        public com.jalnevan.criticalmessenger.main_2._mlistenchannel listenChannel;
        public boolean offHook;
        public int pcm_endcoding;
        public int pcm_samplerate;
        public int phone_call_state;
        public int ptt_key_method;
        public int ptt_key_state;
        public boolean ptt_keydown_ack;
        public long ptt_keydown_ack_timeout;
        public int request_guests;
        public int tcp_registration;
        public int udp_listener;
        public int udp_speaker;
        public void Initialize() {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class _mpttmakecall {
        public _mpttmakecall() {
        }
        public String call_address;
        public boolean valid;
        public void Initialize() {
            throw new UnsupportedOperationException("stub");
        }
    }
}
