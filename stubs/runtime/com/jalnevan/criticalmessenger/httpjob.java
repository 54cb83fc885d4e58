// Stand-in for the OkHttpUtils2 library's HttpJob class (compiled into the app's package). A job is
// initialised with its target (a module's Class or a class instance), gets its request from
// PostString (POST) or Download (GET) and hands itself to httputils2service (CallSubDelayed2 starts
// the service when it is not running). When the answer is in, httputils2service sets _success and
// _errormessage and calls _complete, which raises JobDone(job) on the target with CallSubDelayed2:
// that resumes a Wait For ("jobdone", job) and starts a stopped target service, as CallSubDelayed
// does. GetString / GetInputStream read the body of the last answer (they throw when there is none,
// as after a failed request); Release forgets it. One job may be reused for several requests.
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

public class httpjob {
    public httpjob() {
    }
    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    public Object _target = null;
    public int _taskid = 0;
    public java.io.ByteArrayOutputStream _out = null;
    private BA ba;
    private anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;

    public String _initialize(BA p0, String p1, Object p2) {
        ba = p0;
        _jobname = p1;
        _target = p2;
        _req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
        return "";
    }
    public String _poststring(String p0, String p1) {
        _req.InitializePost2(p0, p1.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        _submit();
        return "";
    }
    public String _download(String p0) {
        _req.InitializeGet(p0);
        _submit();
        return "";
    }
    private void _submit() {
        _out = null;
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
    }
    public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return _req;
    }
    public String _complete(int p0) {
        _taskid = p0;
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba, _target, "JobDone", this);
        return "";
    }
    public String _getstring() throws java.io.IOException {
        if (_out == null)
            throw new java.io.FileNotFoundException("no response for job " + _jobname + " (task " + _taskid + ")");
        return new String(_out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }
    public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() throws java.io.IOException {
        if (_out == null)
            throw new java.io.FileNotFoundException("no response for job " + _jobname + " (task " + _taskid + ")");
        anywheresoftware.b4a.objects.streams.File.InputStreamWrapper in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
        in.setObject(new java.io.ByteArrayInputStream(_out.toByteArray()));
        return in;
    }
    public String _release() {
        _out = null;
        return "";
    }
}
