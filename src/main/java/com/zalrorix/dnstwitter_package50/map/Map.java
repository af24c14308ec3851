/*
 * Shows a Google map that marks a fixed starting point and the places whose coordinates arrive in
 * the intent extras "lngs" and "lats", and centres on the first place. Two inflated bars are laid
 * over the map and swap visibility to expand or collapse. The expanded bar can locate the user
 * through the network or GPS provider, or re-centre on the first place. Each location fix updates
 * myLat/myLng, the overlay's personal marker and the map. Those same coordinates become the start
 * point of the directions request built in getMap(String, int). The location listener is
 * registered only on demand and removed in onDestroy.
 */
package com.zalrorix.dnstwitter_package50.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.dnstwitter_package50.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

public class Map extends MapActivity {
    private final String TAG = "Map";

    private MapOverlay mMapOverlay = null;

    private MapView mapView;

    private FrameLayout mFrameLayout=null;
    private LinearLayout mapbarLarge = null;
    private LinearLayout mapbarSmall = null;
    private Animation animation = null;

    private MapController mapController;
    /**
     * These hold 0 until a location fix arrives, and getMap uses them as the route start.
     */
    private double myLat = 0;
    private double myLng = 0;
    private GeoPoint myGeoPoint = null;
    private GeoPoint comGeoPoint = null;

    private String[] lngs = null;
    private String[] lats = null;

    private double mainCompanyLng = 0;
    private double mainCompanyLat = 0;
    
    private void sysout(Object obj) {
	Log.e(TAG, "" + obj.toString());
    }

    private View.OnClickListener clickMapBarLarge = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    mapbarSmall.setVisibility(View.VISIBLE);
	    mapbarLarge.setVisibility(View.INVISIBLE);

	}
    };
    private View.OnClickListener clickMapBarSmall = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    mapbarSmall.setVisibility(View.INVISIBLE);
	    mapbarLarge.setVisibility(View.VISIBLE);

	}
    };
    
    private LocationManager locationManager = null;
    @Override
    protected void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	// This must precede setContentView.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	lngs = this.getIntent().getStringArrayExtra("lngs");
	lats = this.getIntent().getStringArrayExtra("lats");
	// Both arrays must be non-empty, otherwise the main place stays at 0,0 and the map animates
	// there. Malformed numbers make Double.valueOf throw.
	if (lngs != null && lngs.length > 0 && lats != null && lats.length > 0) {

	    mainCompanyLng = Double.valueOf(lngs[0]);
	    mainCompanyLat = Double.valueOf(lats[0]);
	}

	// GeoPoint takes integer microdegrees, e.g. 39.908711 * 1E6 = 39908711. The first argument is
	// latitude and the second is longitude.
	myGeoPoint = new GeoPoint(
		(int) (Double.valueOf("39.908711") * 1E6),
		(int) (Double.valueOf("116.397506") * 1E6));

	setContentView(R.layout.map);

	mapView = (MapView) findViewById(R.id.map_view);
	mapView.setBuiltInZoomControls(true);

	// 获取地图控制·
	mOverLaysp = mapView.getOverlays();
	mapController = mapView.getController();
	mapController.setZoom(12); // 设置地图zoom级别

	// 标识层
	mMapOverlay = new MapOverlay(this);
	mOverLaysp.add(mMapOverlay);

	// The length comes from lngs, so lats must be at least as long or the loop throws
	// ArrayIndexOutOfBoundsException. If either array is null, no places are marked.
	GeoPoint[] points = new GeoPoint[lngs != null && lats != null ? lngs.length : 0];
	for (int i = 0; i < points.length; i++) {
	    int lat = (int) (Double.valueOf(lats[i]) * 1E6);
	    // The int cast truncates toward zero, dropping anything finer than one microdegree.
	    int lng = (int) (Double.valueOf(lngs[i]) * 1E6);
	    points[i] = new GeoPoint(lat, lng);
	}

	mMapOverlay.setPersonalPosition(myGeoPoint);
	mMapOverlay.setCompanyPositionList(points);


	GeoPoint geoPoint = new GeoPoint((int) (mainCompanyLat * 1E6),
			(int) (mainCompanyLng * 1E6));
	mapController.animateTo(geoPoint);
	// 增加自己控制条
	mFrameLayout=(FrameLayout)this.findViewById(R.id.mapmain);
    // Inflated with no parent and then added to the FrameLayout so it sits above the map. The
    // large bar starts invisible and the small one visible, and the two click listeners swap them.
    mapbarLarge = (LinearLayout) this.getLayoutInflater().inflate(R.layout.mapbarlarge, null);
    TextView mapbarChangeOne = (TextView)mapbarLarge.findViewById(R.id.mapbarchange);
    mapbarChangeOne.setOnClickListener(clickMapBarLarge);
    TextView mapbarMyPositionOne = (TextView)mapbarLarge.findViewById(R.id.mapbarmyposition);
    mapbarMyPositionOne.setOnClickListener(clickMyPosition);
    TextView tvMyPosition = (TextView)mapbarLarge.findViewById(R.id.tvmyposition);
    tvMyPosition.setOnClickListener(clickMyPosition);
    TextView mapbarSJPositionOne = (TextView)mapbarLarge.findViewById(R.id.mapbarsj);
    mapbarSJPositionOne.setOnClickListener(clickSJposition);
    TextView tvSJPositionOne = (TextView)mapbarLarge.findViewById(R.id.tvsj);
    tvSJPositionOne.setOnClickListener(clickSJposition);
    mapbarLarge.setVisibility(View.INVISIBLE);
    mFrameLayout.addView(mapbarLarge);
    mapbarSmall = (LinearLayout) this.getLayoutInflater().inflate(R.layout.mapbarsmall, null);
    TextView mapbarChangeTwo = (TextView)mapbarSmall.findViewById(R.id.mapbarchange);
    mapbarChangeTwo.setOnClickListener(clickMapBarSmall);
    mFrameLayout.addView(mapbarSmall);
    
    }
    private String provider = "";
    private Location location = null;

	/**
	 * provider records which provider is in use, so updateWithNewLocation can tell whether to fall
	 * back from GPS to network.
	 */
	private void setLocationListener(String providerName){
		provider = providerName;
		// This may return null when the provider has no cached fix; updateWithNewLocation handles
		// that case.
		location = locationManager.getLastKnownLocation(this.provider);
		updateWithNewLocation(location);
		// 监听位置变化
		locationManager.requestLocationUpdates(this.provider, 30000, 50,
				locationListener);
    }
	
	 private final LocationListener locationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
				// A disabled provider is treated like a missing fix, which triggers the
				// GPS-to-network fallback.
				updateWithNewLocation(null);
			}

			public void onLocationChanged(Location location) {
				updateWithNewLocation(location);
			}
		};
		
    private List<Overlay> mOverLaysp = null;

    private View.OnClickListener clickMyPosition = new View.OnClickListener()
    {
		public void onClick(View v) {
		    Toast.makeText(Map.this, R.string.nowloaction, Toast.LENGTH_SHORT).show();
		    // 获取定位服务
		    locationManager = (LocationManager) Map.this.getSystemService(Context.LOCATION_SERVICE);
		    // The network provider is preferred over GPS. If neither is enabled, only the toast
		    // appears.
		    if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
				setLocationListener(LocationManager.NETWORK_PROVIDER);
		    }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				setLocationListener(LocationManager.GPS_PROVIDER);
		    }
	    }
    };
    
    private View.OnClickListener clickSJposition = new View.OnClickListener()
    {
	@Override
	public void onClick(View v) {
	    comGeoPoint = new GeoPoint(
		    (int) (mainCompanyLat * 1E6),
		    (int) (mainCompanyLng * 1E6));
	    mapController.animateTo(comGeoPoint);
	    mMapOverlay.setCompanyPosition(comGeoPoint);
	    mapView.invalidate();
	}
    };

  
    private void updateWithNewLocation(Location location) {
	     if (location == null) {
		 // A null fix from GPS switches to the network provider when it is enabled. After that,
		 // provider is network, so a second null fix stops there instead of looping.
		 if(provider.equals(LocationManager.GPS_PROVIDER)){
		     if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			 setLocationListener(LocationManager.NETWORK_PROVIDER);
		     }
		 }
	     } else {
		 // Example: latitude 12.5 becomes 12500000 microdegrees when the GeoPoint is built below.
		 myLat = location.getLatitude();
		 myLng = location.getLongitude();
		 myGeoPoint = new GeoPoint((int) (myLat * 1E6),
				 (int) (myLng * 1E6));
		mapController.animateTo(myGeoPoint);
		mMapOverlay.setPersonalPosition(myGeoPoint);
		// The map is redrawn so the overlay shows the moved marker.
		mapView.invalidate();
    }
}
    /*
     * 选择出行方式后获取地图路线。
     */
    public void map() {
	// Asks for a travel mode and turns the chosen index into a dirflg value: index 0, 1 or 2 (the
	// order of mapstyle1 to mapstyle3) gives "r", "w" or "d".
	final CharSequence[] items = {
		getResources().getString(R.string.mapstyle1),
		getResources().getString(R.string.mapstyle2),
		getResources().getString(R.string.mapstyle3) };
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(getResources().getString(R.string.maptitle));
	builder.setItems(items, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int item) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("&dirflg=");

		switch (item) {
		case 0:
		    stringBuilder.append("r");
		    break;
		case 1:
		    stringBuilder.append("w");
		    break;
		case 2:
		    stringBuilder.append("d");
		    break;
		}
		getMap(stringBuilder.toString());
	    }
	});
	AlertDialog alert = builder.create();

	alert.show();

    }

    protected void getMap(String str) {
    }

    
    /**
     * Same chooser as map(), but position chooses which entry of lats and lngs is the destination.
     */
    public void map(final int position) {
	final CharSequence[] items = {
		getResources().getString(R.string.mapstyle1),
		getResources().getString(R.string.mapstyle2),
		getResources().getString(R.string.mapstyle3) };
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(getResources().getString(R.string.maptitle));
	builder.setItems(items, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int item) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("&dirflg=");

		switch (item) {
		case 0:
		    stringBuilder.append("r");
		    break;
		case 1:
		    stringBuilder.append("w");
		    break;
		case 2:
		    stringBuilder.append("d");
		    break;
		}
		getMap(stringBuilder.toString(), position);
	    }
	});
	AlertDialog alert = builder.create();

	alert.show();

    }

    protected void getMap(String str, int position) {

	// daddr 纬，经 lat , lng
	Intent i = new Intent("android.intent.action.VIEW", Uri.parse(
		"http://ditu.google.cn/maps?f=d&source=s_d" + "&saddr="
			+ this.myLat + "," + this.myLng + "&daddr="
			+ lats[position] + "," + lngs[position]
			+ "&hl=zh&t=m&" + str));
	i.addFlags(0);
	startActivity(i);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The null check skips removal when no location listener was ever requested.
	if (locationManager != null) {
	    locationManager.removeUpdates(locationListener);
	}
    }

    @Override
    protected boolean isRouteDisplayed() {
	return false;
    }
    
}
