/*
 * Builds and shows a bottom-sheet dialog where the user picks the map's base type, turns a rain
 * radar layer on or off, and switches and fades a list of flood layers. Building the object shows
 * the dialog at once, and every choice goes out through SelectListener so the host can change its
 * map. Ticking the rain box starts a background fetch of radar times; on success, tile overlay
 * options for the last time are handed to the host. Flood rows change ModelLayerSelect objects in
 * the list shared with the caller, and LayerFlood turns those objects into tile overlays on a
 * GoogleMap or updates overlays that already exist.
 */
package tortador.toptoshirou.com.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.toptoshirou.landmeasure.Glandmeasure.myLib.wms.TileProviderFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.UrlTileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog

import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.util.wms.CanvasTileProvider

import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray

/**
 * modelRain may be null in the type, but showBottomSheetDialog uses modelRain!! to set the rain
 * checkbox, so callers must pass a model. The ModelLayerSelect objects in modelLayerSelectList are
 * changed in place, so the caller sees each edit.
 */
class BottomSheetLayer (
    private val activity: Activity,
    private val typeMap: Int,
    private val modelRain: ModelLayerSelect?,
    private val modelLayerSelectList: ArrayList<ModelLayerSelect>,
    val selectListener: SelectListener
) {

    /**
     * Both are set in showBottomSheetDialog, which the constructor runs, so they are ready before
     * viewRain writes the rain title and caption.
     */
    lateinit var nameRainTV: TextView
    lateinit var descRainTV: TextView

    /**
     * Callbacks through which the dialog asks the host to change its map; the dialog itself only
     * touches overlays it is given.
     */
    interface SelectListener {
        fun onChangeBaseMap(typeMap:Int)
        fun onAddLayer(modelLayerSelectList: ArrayList<ModelLayerSelect>)
        fun onConfigLayer(modelLayerSelect: ModelLayerSelect)
        fun onZoom(modelLayerSelect: ModelLayerSelect)
        fun onAddLayerRain(tile:TileOverlayOptions)
        fun onConfigLayerRain(tile:TileOverlay)
    }

    /**
     * Showing the dialog is the object's only job, so the constructor does it right away.
     */
    init {

        showBottomSheetDialog()
    }

    private fun showBottomSheetDialog() {
        //inflate view
        val bottomSheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet_layer, null)

        //create a bottomsheetdialog
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.SheetDialog)

        //set content view
        bottomSheetDialog.setContentView(bottomSheetView)

        // Every view is looked up on the dialog after setContentView. The seek bar and the rain
        // text views are asserted non-null, while the list, the radio group and the checkbox are
        // kept nullable.
        val dataRCV = bottomSheetDialog.findViewById(R.id.dataRCV) as RecyclerView?
        val mapTypeRG = bottomSheetDialog.findViewById(R.id.mapTypeRG) as RadioGroup?
        val selectRainCB = bottomSheetDialog.findViewById(R.id.isSelectCB) as CheckBox?
        val percentTransparencyRainSB = bottomSheetDialog.findViewById<SeekBar>(R.id.percentTransparencySB)!!
        val percentTransparencyRainTV = bottomSheetDialog.findViewById<TextView>(R.id.percentTransparencyRainTV)!!
        nameRainTV = bottomSheetDialog.findViewById<TextView>(R.id.nameRainTV)!!
        descRainTV = bottomSheetDialog.findViewById<TextView>(R.id.descRainTV)!!

        // Any change to the rain box first removes the current rain overlay and drops its cached
        // tiles. A stale radar layer therefore never stays on the map, whether the box was ticked
        // or cleared.
        selectRainCB?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                modelRain?.isSelect = isChecked
                modelRain?.tileOverlay?.remove()
                modelRain?.tileOverlay?.clearTileCache()
                if (isChecked) {
                    // At most one fetch runs at a time: an earlier task is cancelled before a new
                    // one starts, so an older result cannot arrive later.
                    cancelTask()
                    getRain = GetRain()
                    getRain?.execute()
                } else {
                    cancelTask()
                }
            }
        })

        // The seek bar shows opacity, which is one minus the overlay's transparency. For example,
        // a transparency of 0.25 puts the bar at 75 and the label at 75%.
        if (modelRain?.tileOverlay != null) {
            percentTransparencyRainSB.progress = ((1f - modelRain?.tileOverlay?.transparency!!) * 100f).toInt()
            percentTransparencyRainTV.text = String.format("%.0f", (1f - modelRain?.tileOverlay?.transparency!!) * 100f) + "%"
        } else {
            // With no rain overlay on the map, any earlier selection is cleared, so the box below
            // starts unticked and the bar shows full opacity.
            modelRain?.isSelect = false
            percentTransparencyRainSB.progress = 100
            percentTransparencyRainTV.text = String.format("%.0f", 100.0) + "%"
        }

        // The checked listener is already attached, so if this changes the box's state it runs
        // and, when ticked, starts a fetch.
        selectRainCB?.isChecked = modelRain!!.isSelect

        percentTransparencyRainSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress 0..100 is opacity. For example, progress 30 gives a transparency of
                // 0.7. With no rain overlay yet there is nothing to change.
                if (modelRain?.tileOverlay == null) return
                modelRain?.tileOverlay?.setTransparency(1f - (seekBar?.progress!!.toFloat() * 0.01f))
                percentTransparencyRainTV.text =
                String.format("%.0f", (1f - (modelRain?.tileOverlay?.transparency!!)) * 100) + "%"
                selectListener.onConfigLayerRain(modelRain?.tileOverlay!!)

            }
        })

        // The base map is chosen by comparing the checked button's text with a fixed label: hybrid
        // on a match, terrain for any other button.
        mapTypeRG?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val b = bottomSheetDialog.findViewById<RadioButton>(checkedId)!!
                if(b.text.toString() =="ประเภท Hybrid"){
                    selectListener.onChangeBaseMap(GoogleMap.MAP_TYPE_HYBRID)
                }else{
                    selectListener.onChangeBaseMap(GoogleMap.MAP_TYPE_TERRAIN)
                }
            }

        })

        // This picks the first radio child for hybrid and the second for every other map type. The
        // listener above is already attached, so a change in the checked button reports the base
        // map back to the host.
        if(typeMap == GoogleMap.MAP_TYPE_HYBRID){
            (mapTypeRG?.getChildAt(0) as RadioButton).setChecked(true)
        }else{
            (mapTypeRG?.getChildAt(1) as RadioButton).setChecked(true)
        }

        // The flood list is attached before show(), so the sheet opens with its rows bound.
        setDataMenuAdapter(dataRCV, bottomSheetDialog);

        bottomSheetDialog.show()
    }



    /**
     * Holds the latest rain fetch so cancelTask can stop it; it stays null until the rain box is
     * first ticked.
     */
    var getRain : GetRain? =null

    private fun cancelTask(){
        // cancel(true) may interrupt the worker thread. A cancelled AsyncTask runs onCancelled
        // instead of onPostExecute, so viewRain is not called for it.
        getRain?.cancel(true)
    }

    /**
     * Declared inner so the task can reach viewRain and, through it, the text views and the
     * listener of the dialog that started it.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetRain : AsyncTask<String, Double?, String?>() {
        var url: String? = null
        var isSuccess:Boolean = true
        var timeList: ArrayList<String> = ArrayList()
        var client : OkHttpClient = OkHttpClient()


        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Reads the response body as a JSON array and stores each element's string form in
         * timeList, keeping the array's order. Any failure, whether network, HTTP body or JSON
         * parsing, only sets isSuccess to false. The returned value is always null and is not
         * used.
         */
        override fun doInBackground(vararg params: String?): String? {
            try{
                url = "https://tilecache.rainviewer.com/api/maps.json"
                val request = Request.Builder().url(url!!).get().build()

                // If the body is null, toString() gives the text "null", and parsing that as a
                // JSONArray throws; the catch below turns this into a failed fetch.
                val responseStr = client.newCall(request).execute().body()?.string().toString()

                val array = JSONArray(responseStr)
                for (i in 0 until array.length()) {
                    val name= array.get(i).toString()
                    timeList.add("" + name)
                }
            }catch (ex:Exception){
                isSuccess = false
            }
             return null
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        /**
         * Runs on the main thread, so viewRain may touch views and the listener here. A failed
         * fetch leaves the rain box ticked but adds no overlay.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
                if (isSuccess) {
                    viewRain(timeList)
                }
        }
    }

    /**
     * Needs at least one time in timeList, because last() throws on an empty list. The tile URLs
     * and the title both use that final entry.
     */
    private fun viewRain(timeList: ArrayList<String>) {

        // The provider builds a 512-pixel tile URL for each tile the map requests, placing zoom, x
        // and y into the path in that order. String.format uses Locale.US, so the numbers are
        // always written with ASCII digits.
        val tileProvider = object : UrlTileProvider(512, 512) {
            override fun getTileUrl(x: Int, y: Int, z: Int): URL? {
                // color scheme, smoothing and snow flags of the radar tiles
                val color = 1
                val smooth = 1
                val snow = 1

                try {
                    return URL(String.format(Locale.US, "https://tilecache.rainviewer.com/v2/radar/"+timeList.last()+"/512/%d/%d/%d/$color/${smooth}_${snow}"+
                            ".png", z, x, y));
                } catch (e: MalformedURLException) {
                    // A malformed URL means the fixed template is broken, so the error is rethrown
                    // instead of being passed on as a missing tile.
                    throw AssertionError(e)
                }
            }
        }
        // Only the options are built here; the host adds them to its map in onAddLayerRain. The
        // tile provider holds timeList, so every tile comes from the same radar time.
        val mMapTileOverlayOptions = TileOverlayOptions()
            .tileProvider(tileProvider)

        val dateFormat = SimpleDateFormat("d MMM yyyy HH:mm น.")
        // The time is read as seconds since the epoch and multiplied by 1000 for SimpleDateFormat.
        // For example, 1600000000 becomes 1600000000000 milliseconds. A non-numeric entry makes
        // toLong() throw.
        nameRainTV.text = "ข้อมูลฝน "+dateFormat.format(timeList.last().toLong() * 1000)
        descRainTV.text = "ข้อมูลฝนขณะนี้"

        selectListener.onAddLayerRain(mMapTileOverlayOptions)
    }


    /**
     * Helpers that build the flood layer list and keep GoogleMap tile overlays in line with the
     * models.
     */
    object LayerFlood {

        /**
         * Each call returns a new list of nine models with the same WMS base address and distinct
         * layer names. All start unselected, fully opaque and with no overlay.
         */
        fun getLayerAll(): ArrayList<ModelLayerSelect> {
            val modelLayerSelectList: ArrayList<ModelLayerSelect> = arrayListOf()
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2011",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2011_geo","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2012",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2012_geo","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2013",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2013_geo","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2014",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2014","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2015",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2015","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2016",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2016","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2017",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2017","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2018",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2018","",0f,0f,"wms",false
                )
            )
            modelLayerSelectList.add(
                ModelLayerSelect(
                "น้ำท่วมปี 2019",
                "อ้างอิงข้อมูลจาก Gistda", null, "http://tile.gistda.or.th/geoserver/flood/wms", "flood_2019","",0f,0f,"wms",false
                )
            )
            return modelLayerSelectList
        }

        /**
         * Every overlay the models already hold is removed, and only selected models get a new
         * one, so this can be called again after any toggle without duplicating layers. zIndex is
         * the list size minus the index. For example, with nine layers the first gets 9 and the
         * last gets 1, so earlier entries draw on top.
         */
        fun addLayer(mMap: GoogleMap, layerSelectList: ArrayList<ModelLayerSelect>) {
            for ((index, it) in layerSelectList.withIndex()) {
                if (it.tileOverlay != null) {
                    it.tileOverlay?.remove()
                }
                if (it.isSelect) {
                    var tileProvider: TileProvider? = null
                    // Only the type "wms" uses a WMS provider; any other type uses a plain tile
                    // provider, which needs baseApi to be non-null.
                    if(it.type =="wms"){
                        tileProvider= CanvasTileProvider(
                            TileProviderFactory().getTileProviderWMS(it.baseApi, it.layerName, it.style)
                        )
                    }else{
                        tileProvider = TileProviderFactory().getTileProviderTile(it.baseApi!!)
                    }

                    it.tileOverlay =
                        mMap.addTileOverlay(
                            TileOverlayOptions()
                                .zIndex(layerSelectList.size.toFloat() - index)
                                .transparency(it.layerTransparency)
                                .visible(it.isSelect)
                                .tileProvider(tileProvider!!)
                        )
                }
            }
        }

        /**
         * Copies visibility, z-index and transparency from the model onto its existing overlay. A
         * model without an overlay is left as it is, so adding layers needs addLayer.
         */
        fun configLayer(modelLayerSelect: ModelLayerSelect) {
            modelLayerSelect.tileOverlay?.setVisible(modelLayerSelect.isSelect)
            modelLayerSelect.tileOverlay?.setZIndex(modelLayerSelect.layerIndex)
            modelLayerSelect.tileOverlay?.setTransparency(modelLayerSelect.layerTransparency)
        }
    }

    /**
     * layerTransparency uses the map's scale, where 0 is opaque and 1 is invisible. layerIndex is
     * applied as the overlay's z-index only by configLayer.
     */
    data class ModelLayerSelect(
        var name: String? = null,
        var desc: String? = null,
        var tileOverlay: TileOverlay? = null,
        var baseApi: String? = null,
        var layerName: String? = null,
        var style: String? = null,
        var layerIndex:Float = 0f,
        var layerTransparency:Float =0f,
        var type:String ?=null,
        var isSelect:Boolean = true
    )

    inner class DataAdapter(private val bottomSheetDialog: BottomSheetDialog): RecyclerView.Adapter<DataAdapter.ViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Initialize a new View
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_listview_map_layers_flood,parent,false)

            // Instantiate a ViewHolder object
            return ViewHolder(view)
        }

        /**
         * The tags are set before the checkbox state, so a checked listener fired by a recycled
         * holder reads this row's position and not the old one.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.percentTransparencySB.tag = position
            holder.isSelectCB.tag = position
            val item = modelLayerSelectList[position]
            holder.nameTV.text = item.name
            // An empty or null description hides its view, so the row does not leave an empty gap.
            holder.descTV.text = if (item.desc.isNullOrEmpty()) {
                holder.descTV.visibility = View.GONE
                ""
            } else {
                holder.descTV.visibility = View.VISIBLE
                item.desc
            }
            // As with the rain bar, the slider and label show opacity, one minus
            // layerTransparency.
            holder.percentTransparencySB.progress = ((1f- item.layerTransparency)*100f).toInt()
            holder.percentTransparencyTV.text = String.format("%.0f", ((1f- item.layerTransparency)*100f))+"%"
            holder.isSelectCB.isChecked = item.isSelect
        }

         override fun getItemCount(): Int {
            return modelLayerSelectList.size
        }

        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var isSelectCB: CheckBox = itemView.findViewById(R.id.isSelectCB)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var descTV: TextView = itemView.findViewById(R.id.descTV)
            var percentTransparencySB: SeekBar = itemView.findViewById(R.id.percentTransparencySB)
            var percentTransparencyTV: TextView = itemView.findViewById(R.id.percentTransparencyTV)

            /**
             * The listeners are attached once per holder and find their model through the view
             * tags. Because holders are reused for other rows, this is why the position is stored
             * on the views in onBindViewHolder.
             */
            init {


                percentTransparencySB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        val pos = percentTransparencySB.tag as Int
                        var item = modelLayerSelectList[pos]
                        // A slider release writes the new transparency into the shared model and
                        // asks the host to apply it. For example, progress 40 stores 0.6 and the
                        // label shows 40%.
                        item.layerTransparency = 1f - (seekBar?.progress!!.toFloat() * 0.01f)
                        percentTransparencyTV.text = String.format("%.0f", (1f - (modelLayerSelectList[pos].layerTransparency))*100)+"%"
                        selectListener.onConfigLayer(modelLayerSelectList[pos])
                    }
                })

                // Both branches store the new state and ask the host to reconfigure that layer.
                // After that, the whole list goes to onAddLayer, so the host can rebuild the
                // overlays for every selected layer.
                isSelectCB.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        val pos = isSelectCB.tag as Int
                      if(isChecked){
                          modelLayerSelectList[pos].isSelect = true
                          selectListener.onConfigLayer(modelLayerSelectList[pos])
                      }else{
                          modelLayerSelectList[pos].isSelect = false
                          selectListener.onConfigLayer(modelLayerSelectList[pos])

                      }
                        selectListener.onAddLayer(modelLayerSelectList)
                    }
                })
            }
        }
    }

    /**
     * The list is asserted non-null here and shown as a single vertical column.
     */
    private fun setDataMenuAdapter(dataRCV: RecyclerView?, bottomSheetDialog: BottomSheetDialog) {
        val dataAdapter = DataAdapter(bottomSheetDialog)
        dataRCV!!.adapter = dataAdapter
        dataRCV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }
}
