/*
 * Main screen of the app: a navigation drawer of menu entries beside a three-page ViewPager that
 * is kept in step with a three-tab TabHost. A drawer choice either starts a separate activity or
 * puts a fragment into main_container. lastDrawerPosition remembers that choice, and page 0
 * replays it whenever the pager rebuilds that page. Page 1 is a grid of fifteen buttons, each
 * starting one tool activity. Page 2 starts and stops an FTP server through broadcasts and shows
 * its address. The adapter and the activity share view references and sizes through fields, and
 * page 1 measures the bar heights that the page 2 layout later reuses.
 */
package it.jalveRa.smart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.ikimuhendis.ldrawer.ActionBarDrawerToggle;
import com.ikimuhendis.ldrawer.DrawerArrowDrawable;

import it.jalveRa.smart.adapter.NavMenuAdapter;
import it.jalveRa.smart.altimeter.Main;
import it.jalveRa.smart.callblocker.CallResponderMainActivity;
import it.jalveRa.smart.compass.main_compass;
import it.jalveRa.smart.converter.prima;
import it.jalveRa.smart.fragment.AppsFragment;
import it.jalveRa.smart.fragment.BatteryFragment;
import it.jalveRa.smart.fragment.BluetoothFragment;
import it.jalveRa.smart.fragment.CPUFragment;
import it.jalveRa.smart.fragment.GPSFragment;
import it.jalveRa.smart.fragment.MemoryBoostFragment;
import it.jalveRa.smart.fragment.NetworkFragment;
import it.jalveRa.smart.fragment.RAMFragment;
import it.jalveRa.smart.fragment.StorageFragment;
import it.jalveRa.smart.fragment.WifiFragment;
import it.jalveRa.smart.luxmeter.MainActivityLux;
import it.jalveRa.smart.magnetometer.MainActivitymagnetometer;
import it.jalveRa.smart.metronome.metronomo;
import it.jalveRa.smart.model.NavItem;
import it.jalveRa.smart.parabola.LookAngle;
import it.jalveRa.smart.pass.LoginActivity;
import it.jalveRa.smart.radio.MainActivityRadio;
import it.jalveRa.smart.soundmeter.LevelMeterActivity;
import it.jalveRa.smart.speedinternet.SpeedTestLauncher;
import it.jalveRa.smart.tachometer.GPSPeedo;
import it.jalveRa.smart.task.TaskManager;
import it.jalveRa.smart.torch.check;
import it.jalveRa.smart.utilities.AndroidSensorEventListener;
import it.jalveRa.smart.utilities.level.Level;
import it.jalveRa.smart.weather.MainActivityWeather;
import it.jalveRa.smart.wifidatasharing.FtpServerService;
import it.jalveRa.smart.wifidatasharing.Settings;
import it.jalveRa.smart.wifidatasharing.gui.Help;
import it.jalveRa.smart.wifidatasharing.gui.ServerPreferenceActivity;
import it.jalveRa.smart.worldclock.WorldClock;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Implements OnItemClickListener so that clicks on the drawer list arrive in onItemClick and are
 * passed to DisplayView with the list position.
 */
public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	/**
	 * Wi-Fi system service, looked up in onCreate and used by the page-change listener and the
	 * file-sharing toggle.
	 */
	WifiManager wifiManager;
	/**
	 * actionBarHeight, tabHeight, height and width are filled only when pager page 1 is
	 * instantiated, and stay 0 until then.
	 */
	int actionBarHeight;
	int tabHeight;
	int height;
	int width;
	MyPagerAdapter adapter1;
	ViewPager myPager;
	TabHost tabHost;
	private ActionBarDrawerToggle mDrawerToggle;
	Button stbt;
	Button hbt;
	Context c;
	/**
	 * Drawer index that page 0 replays when it is rebuilt. Entries that start a separate activity
	 * are stored as 6, so the replay shows the default fragment instead.
	 */
	int lastDrawerPosition=0;
	private NavMenuAdapter adapter;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] menus;
	int grande=0;
	/**
	 * Icon for each nav_menu entry, indexed by list position. A 0 marks positions 0, 5 and 10,
	 * which DisplayView ignores. GetMenuList reads one icon per menu string, so nav_menu must not
	 * have more than these 20 entries.
	 */
	private static final int[] menuIcons = new int[] {
		0, R.drawable.ic_launcher_weather, R.drawable.worldclock , R.drawable.call_blocker,R.drawable.pass_manager, 0 ,R.drawable.boost, R.drawable.cache ,R.drawable.sys_clean, R.drawable.app, 0, R.drawable.cpu, R.drawable.ram, R.drawable.battery, R.drawable.network, R.drawable.storage, R.drawable.bluetooth, R.drawable.wifi, R.drawable.gps,R.drawable.sys_info};
	private ArrayList<NavItem> menuList;

	private DrawerLayout mDrawerLayout;
	AlertDialog.Builder alertDialog;
	private ListView lvMenuList;
	private DrawerArrowDrawable drawerArrow;
	/**
	 * Each title is both the tab tag and its label. onTabChanged matches the tag back to its
	 * index, which is also the pager page.
	 */
	private String[] tabsTitles = { "System Information", "Utilities", "WiFi File Explorer" };
	TextView textSsid;
	TextView addressText;
	TextView ssidtv;
	TextView urltv;
	ToggleButton toggleButton1;
	/**
	 * The fifteen button views of page 1. tasto[i] starts intent[i].
	 */
	View[] tasto=new View[15];
	/**
	 * Only the length of idButton is used, as the bound of the button search in onClick.
	 */
	private static final int[] idButton=new int[]{R.id.button001,R.id.button002,R.id.button003,R.id.button004,R.id.button005,
		R.id.button006,R.id.button007,R.id.button008,R.id.button009,R.id.button010,R.id.button011,
		R.id.button012,R.id.button013,R.id.button014,R.id.button015};
	Intent[]intent=new Intent[15];
	Intent[]intent1=new Intent[15];
	WifiInfo myWifiInfo;
	WifiManager myWifiManager;
	/**
	 * Launch extras of this activity. DisplayView reads an int under "pager" from them to pick the
	 * starting page. They are cleared when the drawer opens, so later drawer choices do not jump
	 * back to that page.
	 */
	Bundle extras;	
	int currentPage;
	EasyTracker easyTracker = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);		
		
		// Both titles start as the activity title. The drawer toggle shows mDrawerTitle while the
		// drawer is open and mTitle when it is closed.
		mTitle = mDrawerTitle = getTitle();
		// Must run before the NavMenuAdapter is built below, because the adapter takes menuList.
		GetMenuList();
		// Read before DisplayView(6) at the end of onCreate, which uses them to choose the pager
		// page.
		extras = getIntent().getExtras();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);		
		lvMenuList = (ListView) findViewById(R.id.lvListMenu);
		lvMenuList.setOnItemClickListener(this);
		adapter = new NavMenuAdapter(this, menuList);
		lvMenuList.setAdapter(adapter);
		adapter1= new MyPagerAdapter();
		myPager=(ViewPager)findViewById(R.id.pager);
		myPager.setAdapter(adapter1);
		// Overrides isLayoutRtl to return false, so the arrow is always drawn for a left-to-right
		// layout.
		drawerArrow = new DrawerArrowDrawable(this) {
			@Override
			public boolean isLayoutRtl() {return false;}
		};
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, drawerArrow, 
				R.string.app_name, R.string.app_name){
			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				supportInvalidateOptionsMenu();
				// Drops the launch extras once the user opens the drawer, so the next DisplayView
				// call leaves the page it sets alone.
				extras=null;
			}
			@Override
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);         
				supportInvalidateOptionsMenu();
			}
		};
		
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() is required before tabs can be added to a TabHost that is found by id.
		tabHost.setup();
		for(int i=0;i<tabsTitles.length;i++){
			String tabName=tabsTitles[i];
			TabHost.TabSpec spec=tabHost.newTabSpec(tabName);
			TextView tabTextView;
			// Every tab points at the same placeholder content, because the real pages live in the
			// ViewPager.
			spec.setContent(R.id.fakeTabContent);
			spec.setIndicator(tabName);
			tabHost.addTab(spec);
			// The current tab stays 0 during this loop, so only the first tab gets the ab
			// background here. setTabColor repaints all tabs on the first tab change.
			tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.ab);
			tabTextView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tabTextView.setTextColor(Color.WHITE);
		}
		// Moves the pager to the page whose index matches the tag of the chosen tab. The page
		// listener below does the reverse, so the two widgets always show the same index.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				MainActivity.setTabColor(tabHost);
				for(int i=0;i<tabsTitles.length;i++){
					if(tabId.equals(tabsTitles[i])){
						myPager.setCurrentItem(i);
						break;
					}
				}
			}
		});
		wifiManager= (WifiManager) getSystemService(WIFI_SERVICE);
		alertDialog = new AlertDialog.Builder(this);
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {		
		public void onPageScrollStateChanged(int arg0) {		}		
		public void onPageScrolled(int arg0, float arg1, int arg2) {	}
			public void onPageSelected(int arg0) {
				tabHost.setCurrentTab(arg0);
				// Records Wi-Fi state in the wifi field on every page change.
				if (wifiManager.isWifiEnabled()==true) 
				{ 
					wifi=1;
				}
				else
				{
					wifi=0;
				}
				// Offers to turn Wi-Fi on only when the file-sharing page (index 2) is selected
				// and Wi-Fi is off. The same builder is reused, so each show() builds a new dialog
				// with the same title, message and buttons.
				if(wifi==0 && tabHost.getCurrentTab()==2){
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Wifi is off, Do you want to turn ON?");
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {        
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							wifiManager.setWifiEnabled(true);                
							wifiManager.setWifiEnabled(true);
						}
					});
					alertDialog.show();
				}
			}
		});
		// Only on first creation. After recreation the fragment manager restores the fragment that
		// was last committed.
		if (savedInstanceState == null) {
			DisplayView(6);
		}
		// Gets the analytics tracker. onStart and onStop call activityStart and activityStop on it
		// in pairs.
		easyTracker =  EasyTracker.getInstance(MainActivity.this);
	}

	/**
	 * Paints every tab in the flat colour, then gives only the selected tab the ab drawable, so
	 * exactly one tab looks active.
	 */
	public static void setTabColor(TabHost tabhost) {
		for(int i=0;i<tabhost.getTabWidget().getChildCount();i++){ 
			tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#607D8B"));
		}
		tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.drawable.ab);
	}
	/**
	 * position is the drawer list index. Positions 1–4, 7, 8 and 19 close the drawer, reset the
	 * pager to page 0, clear MainActivityWeather.failed and start their own activity with a slide
	 * animation. Positions 6, 9 and 11–18 pick a fragment for main_container. Positions 0, 5, 10
	 * and anything else change nothing on screen, though lastDrawerPosition is still updated.
	 */
	private void DisplayView(int position) {

		// update the main content by replacing fragments
		Fragment fragment = null;
		switch(position){
			case 1:
				Intent weather=new Intent(this, MainActivityWeather.class); 
				mDrawerLayout.closeDrawer(lvMenuList);
				currentPage=0;
				// Clears the weather error flag before leaving, so onResume shows the weather
				// error only if the started activity sets the flag again.
				MainActivityWeather.failed=0;
				myPager.setCurrentItem(currentPage);
				startActivity(weather);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case 2:
				Intent worldclock=new Intent(this, WorldClock.class);
				mDrawerLayout.closeDrawer(lvMenuList);
				currentPage=0;
				MainActivityWeather.failed=0;
				myPager.setCurrentItem(currentPage);
				startActivity(worldclock);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case 3:
				Intent callBlocker=new Intent(this, CallResponderMainActivity.class); 
				mDrawerLayout.closeDrawer(lvMenuList);
				currentPage=0;
				MainActivityWeather.failed=0;
				myPager.setCurrentItem(currentPage);
				startActivity(callBlocker);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case 4:
				Intent passManager=new Intent(this,LoginActivity.class);
				mDrawerLayout.closeDrawer(lvMenuList);
				currentPage=0;
				MainActivityWeather.failed=0;
				myPager.setCurrentItem(currentPage);
				startActivity(passManager);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case 6:
				// Position 6 is the screen onCreate shows on first start, and the one the replay
				// falls back to for activity entries.
				fragment = new MemoryBoostFragment();
				currentPage=0;
				mDrawerLayout.closeDrawer(lvMenuList);
				myPager.setCurrentItem(currentPage);
				grande=0;
				break;
			case 7:
				mDrawerLayout.closeDrawer(lvMenuList);
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				Intent cache=new Intent(this, CacheClearActivity.class);
				MainActivityWeather.failed=0;
				startActivity(cache);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case 8:
				mDrawerLayout.closeDrawer(lvMenuList);
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				Intent sysClean=new Intent(this, SystemCleanActivity.class);
				MainActivityWeather.failed=0;
				startActivity(sysClean);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case 9:
				// The fragment entries do not close the drawer here. The fragment block after the
				// switch does that once the fragment is committed.
				fragment = new AppsFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 11:
				fragment = new CPUFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 12:
				fragment = new RAMFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 13:
				fragment = new BatteryFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;	
			case 14:
				fragment = new NetworkFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 15:
				fragment = new StorageFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 16:
				fragment = new BluetoothFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 17:
				fragment = new WifiFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;	
			case 18:
				fragment = new GPSFragment();
				grande=1;
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				break;
			case 19:
				mDrawerLayout.closeDrawer(lvMenuList);
				
				currentPage=0;
				myPager.setCurrentItem(currentPage);
				Intent sys=new Intent(this,SystemInfoActivity.class ); 
				MainActivityWeather.failed=0;
				startActivity(sys);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			default:
				break;
		}
		// Example: choosing position 7 stores 6, so a later rebuild of page 0 shows
		// MemoryBoostFragment instead of reopening the cache screen. Choosing 12 stores 12, so the
		// replay shows RAMFragment again.
		if((position==1)||(position==2)||(position==3)||(position==4)||(position==7)||(position==8)||(position==19)){
			lastDrawerPosition=6;
		}else{
			lastDrawerPosition=position;
		}
		// Replaces whatever fragment was in main_container. It then marks the chosen row as
		// checked, scrolls the list to the top and closes the drawer.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit();
			lvMenuList.setItemChecked(position, true);
			lvMenuList.setSelection(0);
			mDrawerLayout.closeDrawer(lvMenuList);
		}
		// When extras are present, this overrides the page 0 set by the case above. Bundle.getInt
		// returns 0 if the "pager" key is absent.
		if(extras!=null){
			currentPage=extras.getInt("pager");
			myPager.setCurrentItem(currentPage,true);
		}
	}

	/**
	 * Pairs each nav_menu string with the icon at the same index in menuIcons, giving the rows the
	 * drawer adapter shows.
	 */
	private void GetMenuList() {
		menus = getResources().getStringArray(R.array.nav_menu);
		menuList = new ArrayList<NavItem>();
		for (int i = 0; i < menus.length; i++) {
			NavItem m = new NavItem();
			m.setTitle(menus[i]);
			m.setIcon(menuIcons[i]);
			menuList.add(m);
		}
	}
	/**
	 * Inflates R.menu.main with an inflater built on the application context.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = new MenuInflater(getApplicationContext());
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The drawer toggle is given the item first and consumes the home button, which opens or
	 * closes the drawer. The "rate" and "about" items open the URL stored in a string resource
	 * through ACTION_VIEW, and show an error toast if starting the view throws, for example when
	 * no app can handle the URL. "Exit" finishes the activity. All other items go to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (!mDrawerToggle.onOptionsItemSelected(item)) {
			switch(item.getItemId()){
				case R.id.rate:
					try{
						Intent i=new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(getString(R.string.rate)));
						startActivity(i);
						overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}catch(Exception e){
						Toast.makeText(this, R.string.errore, Toast.LENGTH_LONG).show();
					}
					break;
				case R.id.about:
					try{
						Intent i=new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(getString(R.string.mysito)));
						startActivity(i);
						overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}catch(Exception e){
						Toast.makeText(this, R.string.errore1, Toast.LENGTH_LONG).show();
					}
					break;
				case R.id.exit:
					finish();
					break;
				default:
					result = super.onOptionsItemSelected(item);
					break;
			}
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Keeps the new title in mTitle so the drawer-closed callback restores it, not the drawer
	 * title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * Syncs the arrow with the drawer state after the activity's own state is restored, so it
	 * matches an already open or closed drawer.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	/**
	 * Passes the new configuration to the drawer toggle so it can update itself for the change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DisplayView(position);
	}

	/**
	 * Starts the server only when FtpServerService reports a local address. If there is none, it
	 * shows a toast, sets the toggle back to its off drawable and clears the address text. It uses
	 * toggleButton1 and addressText, which exist only after page 2 has been instantiated.
	 */
	public void startServer() {
		final InetAddress address = FtpServerService.getLocalInetAddress(); 
		if (address == null) {
			Toast.makeText(getApplicationContext(), "Internet Connection Error", Toast.LENGTH_LONG).show();
			toggleButton1.setBackgroundResource(R.drawable.check2);
			addressText.setText("");
		} else {
			sendBroadcast(new Intent("be.ppareit.swiftp.ACTION_START_FTPSERVER"));
		}

	}

	/**
	 * Asks for the server to stop through a broadcast. The page 2 views are updated by the caller.
	 */
	public void stopServer() {
		sendBroadcast(new Intent("be.ppareit.swiftp.ACTION_STOP_FTPSERVER"));

	}
	/**
	 * Looks up the platform dimen status_bar_height by name and returns its size in pixels, or 0
	 * if the resource is not found. The page layouts subtract it from the screen height.
	 */
	public int getStatusBarHeight() { 
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		} 
		return result;
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open drawer. A back press with the drawer closed
		// leaves the activity.
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
			finish();
		}
	}
	@Override
	public void onResume(){
		// A value of 1 in MainActivityWeather.failed makes this show the weather error and return to
		// page 0. It is set back to 0 so the message appears once.
		if (MainActivityWeather.failed==1){
			Toast.makeText(this, R.string.erroreWeatheer, Toast.LENGTH_LONG).show();  
			myPager.setCurrentItem(0,true);
			MainActivityWeather.failed=0;
		}
		super.onResume();
	}
	/**
	 * 1 if Wi-Fi was enabled at the last page change, otherwise 0. The page-change listener uses
	 * it to decide whether to prompt.
	 */
	int wifi=0;
	/**
	 * Builds all three pages in code instead of from fragments. It is also the click listener for
	 * the page 1 buttons and the page 2 controls, and it writes the view fields of the activity
	 * that onClick reads.
	 */
	private class MyPagerAdapter extends PagerAdapter implements View.OnClickListener{
	
		@Override
		public int getCount() { 
			// Three pages, one per entry in tabsTitles, so tab and page indices line up.
			return 3;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Inflates the layout for the position, wires its views, adds the view to the pager and
		 * returns the view itself as the page key. isViewFromObject compares the two by identity.
		 */
		@Override
		public Object instantiateItem(View collection, int position) {
			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;
			int resId = 0;
			Fragment fragment = null;
			switch (position) {
				case 2:
					resId = R.layout.activity_main_wifisharing;
					view = inflater.inflate(resId, null);
					grande=1;
					textSsid= (TextView) view.findViewById(R.id.ssid1);
					addressText = (TextView)view.findViewById(R.id.textView1); 
					urltv = (TextView)view.findViewById(R.id.urltv); 
					toggleButton1=(ToggleButton)view.findViewById(R.id.toggleButton1);
					stbt=(Button)view.findViewById(R.id.settings);
					hbt=(Button)view.findViewById(R.id.help);
					// u is one fifteenth of the height left under the status bar, action bar and
					// tabs. Example: 1920 − 168 − 144 − 72 = 1536, and 1536 / 15 = 102. The toggle
					// is then 8u by 4u (816 × 408), and the help and settings buttons are 3u
					// squares (306). Integer division rounds down.
					int u=(height-actionBarHeight-tabHeight-getStatusBarHeight())/15;
					LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.setMargins(0, 0, 0, u);
					textSsid.setLayoutParams(params1);
					addressText.setLayoutParams(params1);
					urltv.setLayoutParams(params1);
					LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(u*7+u, u*4);
					params2.setMargins(0, 0, 0, u);
					toggleButton1.setLayoutParams(params2);
					LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(u*3, u*3);
					params3.setMargins(0, 0, u*2 , 0);
					hbt.setLayoutParams(params3);
					LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(u*3, u*3);
					stbt.setLayoutParams(params4);
					urltv.setTextColor(Color.parseColor("#0d4977"));
					textSsid.setTextColor(Color.parseColor("#0d4977"));
					addressText.setTextColor(Color.WHITE);
					toggleButton1.setText(null);
					toggleButton1.setTextOn(null);
					toggleButton1.setTextOff(null);
					toggleButton1.setOnClickListener(this);
					stbt.setBackgroundResource(R.drawable.button_wifi_setting);
					hbt.setBackgroundResource(R.drawable.button_wifi_help);
					stbt.setOnClickListener(this);hbt.setOnClickListener(this);
					if(FtpServerService.isRunning()){
						toggleButton1.setChecked(true);
						toggleButton1.setBackgroundResource(R.drawable.check);
						final InetAddress address = FtpServerService.getLocalInetAddress(); 
						if (address == null) {
							Toast.makeText(getApplicationContext(), "Error to Connect", Toast.LENGTH_SHORT).show();
						}
						stbt.setEnabled(false);
						String iptext = "";
						if (address != null) {
							iptext = "ftp://" + address.getHostAddress() + ":" + Settings.getPortNumber() + "/";
						}
						addressText = (TextView)view.findViewById(R.id.textView1); 
						addressText.setText(iptext);
						urltv.setVisibility(View.VISIBLE);
						textSsid.setVisibility(View.VISIBLE);
						addressText.setVisibility(View.VISIBLE);
					}else if(!FtpServerService.isRunning()){toggleButton1.setChecked(false);
						toggleButton1.setBackgroundResource(R.drawable.check2);
						addressText.setText("");
						urltv.setVisibility(View.GONE);
						textSsid.setVisibility(View.GONE);
						addressText.setVisibility(View.GONE);
					}
					break;
				case 0:
					resId = R.layout.activity_main;
					view = inflater.inflate(resId, null);
					// Replays the last drawer choice kept in lastDrawerPosition each time page 0 is
					// instantiated, which the ViewPager does again after the page was destroyed
					// off screen. Values 0, 5 and 10 fall through without effect.
					switch (lastDrawerPosition) {
						case 0:
							break;
						case 1:
							Intent weather=new Intent(MainActivity.this, MainActivityWeather.class); 
							startActivity(weather);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						case 2:
							Intent worldclock=new Intent(MainActivity.this, WorldClock.class);
							startActivity(worldclock);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						case 3:
							Intent callBlocker=new Intent(MainActivity.this, CallResponderMainActivity.class); 
							startActivity(callBlocker);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						case 4:
							Intent passManager=new Intent(MainActivity.this,LoginActivity.class);
							startActivity(passManager);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						case 6:
							fragment = new MemoryBoostFragment();
							break;
						case 7:
							Intent cache=new Intent(MainActivity.this, CacheClearActivity.class);
							startActivity(cache);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						case 8:
							Intent sysClean=new Intent(MainActivity.this, SystemCleanActivity.class);
							startActivity(sysClean);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						case 9:
							fragment = new AppsFragment();
							break;
						case 11:
							fragment = new CPUFragment();
							break;
						case 12:
							fragment = new RAMFragment();
							break;
						case 13:
							fragment = new BatteryFragment();
							break;	
						case 14:
							fragment = new NetworkFragment();
							break;
						case 15:
							fragment = new StorageFragment();
							break;
						case 16:
							fragment = new BluetoothFragment();
							break;
						case 17:
							fragment = new WifiFragment();
							break;	
						case 18:
							fragment = new GPSFragment();
							break;
						case 19:						
							Intent sys=new Intent(MainActivity.this,SystemInfoActivity.class ); 
							startActivity(sys);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						default:
							break;
					}
					// Commits the replayed fragment the same way DisplayView does, and checks the
					// matching drawer row.
					if (fragment != null) {
						FragmentManager fragmentManager = getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit();
						lvMenuList.setItemChecked(lastDrawerPosition, true);
						lvMenuList.setSelection(0);
						mDrawerLayout.closeDrawer(lvMenuList);
					}
					break;
				case 1:
					resId = R.layout.slide;
					view = inflater.inflate(resId, null);
					grande=1;
					tasto[0]=view.findViewById(R.id.button001);tasto[1]=view.findViewById(R.id.button002);tasto[2]=view.findViewById(R.id.button003);tasto[3]=view.findViewById(R.id.button004);tasto[4]=view.findViewById(R.id.button005);
					tasto[5]=view.findViewById(R.id.button006);tasto[6]=view.findViewById(R.id.button007);tasto[7]=view.findViewById(R.id.button008);tasto[8]=view.findViewById(R.id.button009);tasto[9]=view.findViewById(R.id.button010);
					tasto[10]=view.findViewById(R.id.button011);tasto[11]=view.findViewById(R.id.button012);tasto[12]=view.findViewById(R.id.button013);tasto[13]=view.findViewById(R.id.button014);tasto[14]=view.findViewById(R.id.button015);
					TypedValue tv = new TypedValue();
					// If actionBarSize cannot be resolved from the theme, actionBarHeight keeps
					// its earlier value, 0 on first use.
					if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
					{
						actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
					}
					// Read here rather than in onCreate so the tab widget is already measured;
					// the value is reused by the position-2 layout.
					tabHeight = tabHost.getTabWidget().getChildAt(0).getMeasuredHeight();
					Display display = getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					width = size.x;
					height = size.y;
					for(int i=0;i<15;i++){
						// The side s = (free height − 60) / 5 fits five rows, and 60 is the
						// 6-pixel top and bottom margins of those five rows. The side margins
						// split the width left over by three buttons into six parts. Example: free
						// height 1536 gives s = 295; with a width of 1080 each side margin is
						// (1080 − 885) / 6 = 32, and a row of three fills 3 × (295 + 64) = 1077
						// pixels.
						TableRow.LayoutParams params=new TableRow.LayoutParams((height-actionBarHeight-tabHeight-getStatusBarHeight()-60)/5, (height-actionBarHeight-tabHeight-getStatusBarHeight()-60)/5);
						params.setMargins((width-((height-actionBarHeight-tabHeight-getStatusBarHeight()-60)/5)*3)/6, 6, (width-((height-actionBarHeight-tabHeight-getStatusBarHeight()-60)/5)*3)/6, 6);
						tasto[i].setLayoutParams(params);
					}
					// intent[i] is the activity for button tasto[i], so the order here must match
					// the order of the button ids above.
					intent[0]=new Intent(MainActivity.this, Level.class);
					intent[1]=new Intent(MainActivity.this, main_compass.class);
					intent[2]=new Intent(MainActivity.this, check.class);
					intent[3]=new Intent(MainActivity.this, metronomo.class);
					intent[4]=new Intent(MainActivity.this, LookAngle.class);
					intent[5]=new Intent(MainActivity.this, GPSPeedo.class);
					intent[6]=new Intent(MainActivity.this, SpeedTestLauncher.class);
					intent[7]=new Intent(MainActivity.this, LevelMeterActivity.class);
					intent[8]=new Intent(MainActivity.this, prima.class);
					intent[9]=new Intent(MainActivity.this, AndroidSensorEventListener.class);
					intent[10]=new Intent(MainActivity.this, Main.class);//altimeter
					intent[11]=new Intent(MainActivity.this, MainActivityLux.class);//lux
					intent[12]=new Intent(MainActivity.this, MainActivitymagnetometer.class);//metal finder
					intent[13]=new Intent(MainActivity.this, TaskManager.class);//task
					intent[14]=new Intent(MainActivity.this, MainActivityRadio.class);//radio
					for(int i=0;i<tasto.length;i++){
						tasto[i].setOnClickListener(this);
					}
					break;
				}
			
				((ViewPager) collection).addView(view, 0);
				return view;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			/**
			 * Any click other than the toggle is first matched against the fifteen page 1 buttons.
			 * A match closes this activity and starts that tool with "pager" set to 1, the same
			 * key DisplayView reads from extras. A toggle click stops the server if it is running,
			 * or starts it if not, and updates the texts and the settings button to match. The
			 * settings and help ids are checked afterwards in their own if-chain; they match no
			 * page 1 button.
			 */
			@Override
			public void onClick(View v) {
				if(toggleButton1.getId()!=v.getId()){
					for(int i =0;i < idButton.length;i++){
						if(tasto[i].getId()==v.getId()){
							intent1[i]=intent[i];
							finish();
							currentPage=1;
							intent1[i].putExtra("pager", currentPage);
							startActivity(intent1[i]);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							break;
						}
					}
				}else if(FtpServerService.isRunning()){
					toggleButton1.setBackgroundResource(R.drawable.check2);
					stopServer();
					addressText.setText("");
					if(wifiManager.isWifiEnabled()==true)
					{    
						wifiManager.setWifiEnabled(true);                      
						myWifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
						myWifiInfo = myWifiManager.getConnectionInfo();
						textSsid.setText(myWifiInfo.getSSID());
					}
					addressText.setVisibility(View.GONE);
					urltv.setVisibility(View.GONE);
					textSsid.setVisibility(View.GONE);
					stbt.setEnabled(true);
				}else if(!FtpServerService.isRunning()){
					toggleButton1.setBackgroundResource(R.drawable.check);
					startServer();
					final InetAddress address = FtpServerService.getLocalInetAddress(); 
					// startServer has already shown the error and reset the toggle when no address
					// exists, so the return leaves the address texts as they were.
					if (address == null) {
						return;
					}
					String iptext = "ftp://" + address.getHostAddress() + ":" + Settings.getPortNumber() + "/";
					addressText.setText(iptext);
					// The SSID is filled in only when Wi-Fi is on. Otherwise the text keeps
					// whatever it last showed.
					if(wifiManager.isWifiEnabled()==true)
					{    
						wifiManager.setWifiEnabled(true);                      
						myWifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
						myWifiInfo = myWifiManager.getConnectionInfo();
						textSsid.setText(myWifiInfo.getSSID());
					}
					addressText.setVisibility(View.VISIBLE);
					urltv.setVisibility(View.VISIBLE);
					textSsid.setVisibility(View.VISIBLE);
					stbt.setEnabled(false);
				}
				
				// Settings opens ServerPreferenceActivity and help opens Help. Each re-applies its
				// button background first.
				if(stbt.getId()==v.getId()){
					stbt.setBackgroundResource(R.drawable.button_wifi_setting);
					Intent i=new Intent(MainActivity.this, ServerPreferenceActivity.class);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}else if (hbt.getId()==v.getId()) {
					hbt.setBackgroundResource(R.drawable.button_wifi_help);
					Intent i=new Intent(MainActivity.this, Help.class);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}
		}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
