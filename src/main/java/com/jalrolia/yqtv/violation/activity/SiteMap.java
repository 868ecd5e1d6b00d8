/*
 * Shows a map with one marker for each entry of the "POINT_LIST" extra, where each entry is a
 * string map holding lat, lng, name, address and a type code that picks the icon. onCreate centers
 * the map on a fixed point, starts location, and adds items to OverItemT in list order, so an
 * overlay index matches a list index; OverItemT.onTap relies on this to fill its popup. The
 * location button sets mLocationFlag before requesting a fix, and receiveLoction moves the map
 * once and clears the flag. A tap on empty map hides the popup.
 */
package com.jalrolia.yqtv.violation.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.common.MapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteMap extends MapActivity {

    /**
     * Holds one item per list entry, in list order.
     */
    private OverItemT OverItemT01 = null;
    private PopupOverlay pop = null;// 弹出泡泡图层，点击图标使用
    /**
     * Icons indexed by type code minus one: codes "1" to "4" pick entries 0 to 3.
     */
    public List<Drawable> res = new ArrayList<Drawable>();
    private GeoPoint point;
    private Drawable marker;
    /**
     * Kept so OverItemT.onTap can read the name and address by overlay index.
     */
    private ArrayList<Map<String, String>> listitem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setInitSecondLayout(R.layout.sitemap);
        setTitle("地图详情");
        Button myLocationBtn = (Button) findViewById(R.id.ui_show_local_bt);
        mMapView = (MapView) findViewById(R.id.main_mapView);

        // Given in millionths of a degree, the same scaling used for the list points below.
        point = new GeoPoint((int) (31298861), (int) (120585319));

        initMapView(point, true);
        initLoc(true);
        marker = getResources().getDrawable(R.drawable.da_marker_green);

        myLocationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLocationFlag = true;
                requestLoc();
            }
        });

        res.add(getResources().getDrawable(
                R.drawable.gasicon_default));
        res.add(getResources().getDrawable(
                R.drawable.gasicon_zhongshihua));
        res.add(getResources().getDrawable(
                R.drawable.gasicon_zhongshiyou));
        res.add(getResources().getDrawable(
                R.drawable.gasicon_zhonghai));
        /**
         * 覆盖物，在地图上 标注覆盖物位置 传入构造函数两个参数。 分别是drawable,MapView
         */
        OverItemT01 = new OverItemT(marker, mMapView);

        listitem = (ArrayList<Map<String, String>>) getIntent().getExtras()
                .getSerializable("POINT_LIST");

        if (listitem != null) {
            for (int i = 0; i < listitem.size(); i++) {
                HashMap<String, String> obj = (HashMap<String, String>) listitem
                        .get(i);
                // Degrees are scaled by 1E6 and truncated; for example, lat "31.5" becomes
                // 31500000.
                GeoPoint p = new GeoPoint((int) (Double.parseDouble(obj
                        .get("lat")) * 1E6), (int) (Double.parseDouble(obj
                        .get("lng")) * 1E6));

                OverlayItem item = new OverlayItem(p, obj.get("gasStationName"), obj.get("gasStationAddress"));

                // Any other or missing code keeps the default green marker given to the overlay
                // constructor.
                if ("1".equals(obj.get("gastypepic"))) {
                    item.setMarker(res.get(0));
                } else if ("2".equals(obj.get("gastypepic"))) {
                    item.setMarker(res.get(1));
                } else if ("3".equals(obj.get("gastypepic"))) {
                    item.setMarker(res.get(2));
                } else if ("4".equals(obj.get("gastypepic"))) {
                    item.setMarker(res.get(3));
                }

                // 将item 添加到overitem对象中
                OverItemT01.addItem(item);
            }

        }

        /**
         * 将overitem 添加到MapView中
         */
        mMapView.getOverlays().add(OverItemT01);
        // 刷新地图
        mMapView.refresh();
        // Created with a null listener, so taps on the popup itself trigger nothing here.
        pop = new PopupOverlay(mMapView, null);
    }
    @Override
    protected void receiveLoction(BDLocation arg0) {
        // Only a fix requested by the button moves the map, and only once, because the flag is
        // cleared after use.
        if (mLocationFlag) {
            GeoPoint pt = new GeoPoint((int) (arg0.getLatitude() * 1e6),
                    (int) (arg0.getLongitude() * 1e6));
            mMapView.getController().animateTo(pt);
            mLocationFlag = false;
        }
    }


    @Override
    protected void onMoveFinish() {

    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void getAddrResult(MKAddrInfo arg0, int arg1) {

    }

    @Override
    protected void getPoiResult(MKPoiResult arg0, int arg1, int arg2) {

    }

    /**
     * Marker overlay: tapping a marker centers and zooms the map on it and shows its details;
     * tapping elsewhere hides the popup.
     */
    class OverItemT extends ItemizedOverlay<OverlayItem> {

        public OverItemT(Drawable marker, MapView mapView) {
            super(marker, mapView);

        }

        // 处理当点击到Item时
        @Override
        public boolean onTap(int index) {
            OverlayItem item = getItem(index);
            GeoPoint pt = item.getPoint();
            mMapView.getController().animateTo(pt);
            mMapView.getController().setZoom(17);
            View mPopView = getLayoutInflater().inflate(R.layout.site_map_pop,
                    null);
            TextView titelTextView = (TextView) mPopView
                    .findViewById(R.id.site_title);
            TextView addressTextView = (TextView) mPopView
                    .findViewById(R.id.site_address);
            TextView addresendTextview = (TextView) mPopView
                    .findViewById(R.id.site_addressend);

            // The tapped index is used directly on listitem, which works because items were added
            // in list order.
            titelTextView.setText(listitem.get(index).get("gasStationName"));

            String m_content = listitem.get(index).get(
                    "gasStationAddress");
            // Long addresses are split over two lines: a 20-character address shows its first 12
            // characters after the prefix and the remaining 8 in the second view.
            if (m_content.length() > 12) {
                addressTextView.setText( "地址:" + m_content.substring(0,
                        12));
                addresendTextview.setVisibility(View.VISIBLE);
                addresendTextview.setText(m_content.substring(12,
                        m_content.length()));
            } else {
                addresendTextview.setVisibility(View.GONE);
                addressTextView.setText( "地址:" + m_content);
            }
            pop.showPopup(mPopView, item.getPoint(), 32);
            return true;
        }

        // 处理当点击到地图时
        @Override
        public boolean onTap(GeoPoint pt, MapView mMapView) {
            // Closes any open popup before the default tap handling runs.
            if (pop != null) {
                pop.hidePop();
            }

            return super.onTap(pt, mMapView);
        }
    }

}
