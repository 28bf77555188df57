/*
 * Groups one variety request; the null defaults let it be built with no arguments.
 */
package tortador.toptoshirou.com.ModelFB

data class NeedSugarcaneVarieties(
    var seedCode: String? = null, // รหัสพันธุ์อ้อย
    var source: String? = null,   // แหล่งที่มา
    var tonNumber: Double? = null, // จำนวนตัน
)
