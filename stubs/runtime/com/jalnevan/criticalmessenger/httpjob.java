package com.jalnevan.criticalmessenger;

public class httpjob {
    public httpjob() {
    }
    public String _errormessage;
    public boolean _success;
    public String _download(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _getrequest() {
        throw new UnsupportedOperationException("stub");
    }
    public String _getstring() {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, Object p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _poststring(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public String _release() {
        throw new UnsupportedOperationException("stub");
    }
}
