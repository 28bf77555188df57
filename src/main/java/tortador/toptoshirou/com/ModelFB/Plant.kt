package tortador.toptoshirou.com.ModelFB

/**
 * Estimated dates are nullable Long, unlike the NotifyAreas timestamps, so a missing estimate
 * stays null rather than 0.
 */
data class Plant(
    var compost: String? = null, //ปุ๋ยรองพื้น
    var dateStartPlant: Long? = null, //ประมาณวันที่ทำการปลูก(คาดการณ์)
    var dateStartPlow: Long? = null, //ประมาณวันที่ทำไถ(คาดการณ์)
    var drug: String? = null, // ยาคุมวัชพืช
    var needTool: String? = null, //ต้องการเครื่องมือ
    var planBy: String? = null,// ทำการปลูกด้วย
    var plow: String? = null,// ไถโดย
    var plowEtc: String? = null, // อื่นๆ (ไถโดย)
    var weedControl: String? = null, // ยาควบคุม/กำจัดวัชพืช
)
