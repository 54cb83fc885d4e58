package com.jalnevan.criticalmessenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The new-version offer: the text of the newer version that svc_app_update found (appset.newApp)
 * and a download button, which starts downloadservice and closes the screen.
 */
public class newappavailable extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that receives events; null while paused unless dontPause is set.
	 */
	public static newappavailable mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
        mostCurrent = this;
		// processBA is created once per process; on a later create, a still-alive earlier instance
		// that was paused without finishing is finished so that only one instance remains.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.newappavailable");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (newappavailable).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout has run, so nothing reaches this
        // activity before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature must be called before setContentView below, or Android throws.
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// The shared activity reference is cleared until the new activityBA exists after layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// The afterFirstLayout flag makes this run at most once per create, even if several
			// polls are queued.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Layout is polled every 5 ms until the root view has a non-zero width; the event
			// chain must not start before the activity has a real size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written back into the layout params so that later layout passes
			// keep the size measured here.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current one runs its create events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.newappavailable");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.newappavailable", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then activity globals, then activity_create, because
        // each step reads fields set by the one before.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (newappavailable) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen it, so FirstTime is true exactly
		// once per process.
		isFirst = false;
		// activity_create may finish this activity or start another, which clears or replaces
		// mostCurrent; resume is raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (newappavailable) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection; any failure is only printed and the menu
        // stays as built.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself and the item list is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Without added items, false is returned and no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lower-cased with BA.cul so that the click sub is found whatever case
            // the item was given.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the item with this id raises activity_actionbarhomeclick; every other item goes to the
    // default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always true, so the menu is shown even when the hook changes nothing.
    return true;
    
 }

 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return newappavailable.class;
	}
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from activity_keypress consumes the key; a false result on
			// Back finishes the activity, and on other keys passes the key on.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The sub lookup is cached once per instance, so a sub added later is not seen.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and up is posted and always reported as handled; activity_keypress
			// then decides later whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key down, null or true consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before the first layout has no wrapper and no events to raise.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is raised but the activity stays current and not
        // paused.
        if (!dontPause)
            BA.LogInfo("** Activity (newappavailable) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (newappavailable) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared unconditionally, whichever instance it points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Resume is posted rather than raised directly so that it runs after onResume returns;
        // during create the resume comes from afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The post is dropped when another instance became current or this one was collected
			// before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (newappavailable) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission; the two arrays are read in step, and a grant result of zero is
        // reported as true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Process globals are looked up by reflection on the package's main class; any failure
            // is rethrown and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewapp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndownload = null;
public starter _starter = null;
public downloadservice _downloadservice = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("newappavailable",mostCurrent.activityBA);
mostCurrent._lblnewapp.setText(BA.ObjectToCharSequence(mostCurrent._starter._appset.newApp.appNew));
return "";
}
public static String  _btndownload_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._downloadservice.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lblnewapp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btndownload = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
}
