/*
 * Holds the first-period answers as a numbered set of fields, plus suggestion, germination,
 * groove, image, leaf and yield-estimate fields. Many names match fields in MPeriod1, but here no
 * field has an initializer. An unset String therefore reads null rather than an empty string, and
 * an unset long reads 0.
 */
package tortador.toptoshirou.com.ModelFB;

public class mPeriodFarmer1
{
    //    1.วันที่ปลูก
    public String PlantDate;

    //    2.วันที่ใส่ปุ๋ยอ้อ
    public String FertilizerRoundDate;

    //    3.วันที่ใส่ปุ๋ยอินทรีย์
    public String NaturalFertilizerDate;

    //    4.วันที่ใส่โดโลไมท
    public String DolomiteDate;


    //    5.วิธี/ปริมาณการให้ปุ๋ย
    public String FertilizerMode; //วิธีการให้ปุ๋ย
    public String FertilizerRound; //รอบการใส่ปุ๋ย
    public String AmountFertilizerRound; //ปริมาณปุ๋ยรอบ

    //    6.วิธี/ปริมาณการให้ปุ๋ยอินทรีย์
    public String NaturalFertilizer; //วิธีการให้ปุ๋ยอินทรีย์
    public String AmountNaturalFertilizer; //ปริมาณปุ๋ยอินทรีย

//    7.วิธี/ปริมาณการให้ปุ๋ยโดโลไมท์
    public String Dolomite; //วิธีการให้โดโลไมท์
    public String AmountDolomite; //ปริมาณโดโลไมท์

//    8. ก่อนใส่ป้องกันยาฉีดคุมวัชพืช ความชื้นดิน ดูรูป
    public String SoilMoisture;

//    9. เปิดน้ำภายใน Y วัน  เมื่อไหร่
    public String Watering;
    public String AmountWatering;

//    10.ปุ๋ยทางใบก่อนทำค่าใช้จ่าย
    public String FoliarFertilizer;
    public String AmountFoliarFertilizer;

//    11.ปลูกพืชปุ๋ยสดเมื่อไหร

    public String GreenManure;

//    12.ยาฉีดคุมวัชพืชปริมาณระบุ ไร่ละ? (ใส่ลิตร)
    public String InjectableContraceptive;

//    13.ปริมาณวัชพืชก่อนคุม
    public String Weed;

//    14.พันธ์อ้อ (กรณีอ้อปลูกทดแทน) ดูพันธ์อ้อ
    public String SeedCode;


    /**
     * The send and audit timestamps are primitive longs, so they read 0 and never null.
     */
    public long SentDate;
    public long creDt;
    public String creBy;
    public long updDt;
    public String updBy;

    /**
     * The fields below sit outside the numbered list and have no numbers of their own.
     */
    public String Suggestion;
    public String GerminationPercent;
    public String GrooveType;
    public String Groove;
    public String RipperMode;


    public String Image;
    public String ImagePath;

    public String PreservationLeaf;

    /**
     * The two yield estimates are independent Strings, and neither is derived from the other.
     */
    public String EvaluationTonPerRai;
    public String EvaluationTotalTon;

}
