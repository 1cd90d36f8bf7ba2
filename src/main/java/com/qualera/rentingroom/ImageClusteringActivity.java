/*
 * Shows a clustered set of point features on a Mapbox map, drawing single points and cluster
 * groups with custom image icons. onCreate sets up Mapbox, inflates the layout and asks the
 * MapView for its map asynchronously. When the map is ready, onMapReady keeps the MapboxMap,
 * registers the icon bitmaps and then adds one clustered GeoJSON source plus the symbol layers
 * that read from it. Every lifecycle callback is forwarded to the MapView, which needs them to
 * manage its rendering and resources.
 */
package com.qualera.rentingroom;

import static com.mapbox.mapboxsdk.style.expressions.Expression.all;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.gt;
import static com.mapbox.mapboxsdk.style.expressions.Expression.gte;
import static com.mapbox.mapboxsdk.style.expressions.Expression.has;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.lt;
import static com.mapbox.mapboxsdk.style.expressions.Expression.toNumber;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.qualera.activity.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Use a Feature Custom Drawable Image base on a SymbolLayer to represent clusters on the map.
 * 基于创建“特征自定义绘制图像”的SymbolLayer，使用代表地图上的集群。
 */
public class ImageClusteringActivity extends AppCompatActivity implements OnMapReadyCallback {
  //定义了地图视图对象
    private MapView mapView;
    //定义MapboxMap对象
    private MapboxMap mapboxMap;

    /**
     * 该方法，为了 添加集群层【形象】，用于代表地图上的单个和集群点
     */
    private void addClusterLayers() {
        //实例化一个GeoJsonSource对象  ---  添加 集群功能 ，地理位置与集群，都是需要[不同的层来完成]，他们之间 [比较独立]
        try {
            // Each layer below is tied to this source by the id "earthquakes". With clustering on,
            // nearby points are merged into single cluster features that carry a point_count
            // property, and the cluster filters and count label rely on that property.
            mapboxMap.addSource(
                    new GeoJsonSource("earthquakes",
                            new URL("https://www.mapbox.com/mapbox-gl-js/assets/earthquakes.geojson"/*网络上的静态资源*/),
                            new GeoJsonOptions()
                                    .withCluster(true) //启用聚类支持
                                    .withClusterMaxZoom(1) //地图放大多少,地理之间相聚的聚类 就 [消失/合并/集合]
                                    .withClusterRadius(50)//将聚类的半径设置为较小的数字，对应的聚类会更小和更多。
                    )
            );
        } catch (MalformedURLException malformedUrlException) {
            String toast = "Check the URL " + malformedUrlException.getMessage();
        }
//实例化图层对象
        Layer unclustered = new SymbolLayer("unclustered-points", "earthquakes");
//添加单个的   唯一图标         ---->
        unclustered.setProperties(PropertyFactory.iconImage("single-quake-icon-id"),

                //  图层能够缩放的  【expression】
                PropertyFactory.iconSize(Expression.division(
                                get("mag"), //按照,mag 字段，对每一个元素/每一个事件  ---- >根据 地震的实际的magnitude（mag）决定 事件的大小的
                                literal(4.0f) //里面的一个常量
                         )
                )
        );
        // The single-point icon is scaled by the feature's mag value divided by 4, so a magnitude
        // of 6.0 draws the icon at 1.5 times its size and 2.0 draws it at half size.
        mapboxMap.addLayer(unclustered);

        // 用于分隔不同的集群组的阈值
        int[] layers = new int[]{150, 20, 0};

        // Thresholds run from high to low, and each pass builds one band. i=0 takes counts of at
        // least 150, i=1 counts of at least 20 and below 150, and i=2 counts of at least 0 and
        // below 20.
        for (int i = 0; i < layers.length; i++) {
            //添加基于集群数量的不同集群图标
            SymbolLayer cluster = new SymbolLayer("cluster-" + i, "earthquakes");
            // Every cluster band uses the same triangle icon, and the translate below raises it 9
            // pixels so it sits just above the point.
            cluster.setProperties(
                    PropertyFactory.iconImage("quake-triangle-icon-id")
            );
            //图标的偏移位置
            cluster.setProperties(
                    PropertyFactory.iconTranslate(
                            new Float[]{0.0f,-9.0f}
                    )
            );

            // point_count is converted to a number so the gte and lt comparisons in the filter
            // compare numbers.
            Expression pointCount = toNumber(get("point_count"));

            //为每个集群组添加一个过滤器
            cluster.setFilter(
                    i == 0
                            ? all(has("point_count"), gte(pointCount, literal(layers[i]))
                    ) :
                            all(has("point_count"),
                                    gte(pointCount, literal(layers[i])),
                                    lt(pointCount, literal(layers[i - 1]))
                            )
            );

            // Each band gets its own layer id "cluster-" + i, because layer ids must be unique.
            // For example, a cluster of 35 points fails band 0 (35 < 150), passes band 1 (35 >= 20
            // and 35 < 150), and is drawn only once.
            mapboxMap.addLayer(cluster);
        }

//在群集点的顶部添加一个图层，用于显示群集的数字
        Layer count = new SymbolLayer("count", "earthquakes");
        // Ignoring placement and allowing overlap makes the count text draw even where it collides
        // with the icons or other labels, so no count is hidden.
        count.setProperties(
                PropertyFactory.textField(Expression.toString(get("point_count"))),  //拿到对应的聚类点数字，是 【点数字】
                PropertyFactory.textSize(12f),
                PropertyFactory.textColor(Color.BLACK),
                PropertyFactory.textIgnorePlacement(true),  //忽略位置
                PropertyFactory.textAllowOverlap(true)//允许为重叠

        );
        // Adding the count layer after the cluster layers draws the numbers on top of the triangle
        // icons.
        mapboxMap.addLayer(count);
    }



    /**
     * Add the  images/icons 添加相应的图标   需要使用的
     */
    private void addClusterIcons() {
        // The two ids registered here must match the iconImage values used in addClusterLayers. A
        // layer that names an unregistered id has no image to draw.
        mapboxMap.addImage(
                "single-quake-icon-id",
                BitmapUtils.getBitmapFromDrawable(
                        getResources().getDrawable(
                                R.drawable.image_app_middle_text
                                )));
        mapboxMap.addImage("quake-triangle-icon-id",
                BitmapUtils.getBitmapFromDrawable(
                        getResources().getDrawable(R.drawable.image_app_bottom_text)));
    }

    /**
     * 启动当前页面
     * @param context
     */
    public static void launch(Context context){
        // Starts this activity from any Context with no extras.
        context.startActivity(new Intent(context,ImageClusteringActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mapbox has to be set up before setContentView inflates a layout that contains a MapView.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        setContentView(R.layout.activity_room_map);
// 获得MappView对象
        mapView = findViewById(R.id.mapview_renting_room);
        // Passing the saved state lets the MapView restore its own state.
        mapView.onCreate(savedInstanceState);
//异步加载
        mapView.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {

        this.mapboxMap = mapboxMap;

        // Icons are registered before the layers are added, so the layers find their images as
        // soon as they are created.
        addClusterIcons();

        addClusterLayers();

        Toast.makeText(this, "天气不错", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }
}
