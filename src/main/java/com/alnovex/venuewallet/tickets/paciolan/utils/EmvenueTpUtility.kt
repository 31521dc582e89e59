/*
 * Holds stateless helpers for the ticket screens. They render barcode text into black-and-white
 * bitmaps through ZXing, reformat timestamp strings for display, check connectivity and ticket
 * expiry, and convert drawables, nine-patches and dp values for drawing. generateBarCodeImage
 * picks the barcode format and hands off to encodeAsBitmap, and dp2px relies on compareFloat to
 * treat near-zero input as zero; the other helpers stand alone. The date formatters return an
 * empty string instead of throwing when the input is null or does not parse.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpPriceTypes
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import java.util.TimeZone

object EmvenueTpUtility {

    /**
     * Returns null when the data is null or ZXing rejects it. A type of "QR" in any letter case
     * yields a QR code, and every other type value yields Code 128.
     */
    fun generateBarCodeImage(context: Context?, barcode_data: String?, width: Int, height: Int, type: String): Bitmap? {
        var bitmap: Bitmap? = null
        val iv = ImageView(context)
            try {
                if (type.equals("QR", ignoreCase = true)) {
                    bitmap = encodeAsBitmap(barcode_data, BarcodeFormat.QR_CODE, width, height)
                    iv.setImageBitmap(bitmap)
                } else {
                    bitmap = encodeAsBitmap(barcode_data, BarcodeFormat.CODE_128, width, height)
                    iv.setImageBitmap(bitmap)
                }
            } catch (e: WriterException) {
                // A WriterException is only logged, so bitmap stays null and the caller gets null
                // instead of the exception.
                e.printStackTrace()
            }
            return bitmap
        }

    /**
     * Builds the bitmap pixel by pixel from ZXing's BitMatrix: set modules become opaque black and
     * unset ones opaque white. The bitmap size comes from the matrix rather than straight from the
     * requested width and height.
     */
    @Throws(WriterException::class)
    fun encodeAsBitmap(contents: String?, format: BarcodeFormat?, img_width: Int, img_height: Int): Bitmap? {
        if (contents == null) {
            return null
        }
        guessAppropriateEncoding(contents)
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // Sets the blank border ZXing leaves around the symbol to 2, so more of the image goes to
        // the code itself.
        hints[EncodeHintType.MARGIN] = 2
        val writer = MultiFormatWriter()
        val result: BitMatrix
        try {
            result = writer.encode(contents, format, img_width, img_height, hints)
        } catch (e: IllegalArgumentException) {
            // Content that the chosen format cannot encode makes ZXing throw
            // IllegalArgumentException, and that case returns null instead of failing.
            return null
        }
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Uses row-major layout: pixel (x, y) sits at y * width + x, the order setPixels
            // expects with a stride of width. For example, with width 200, pixel (5, 3) lands at
            // index 605.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height,
            Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun guessAppropriateEncoding(contents: CharSequence): String? {
        for (i in 0 until contents.length) {
            if (contents[i].toInt() > 0xFF) {
                return "UTF-8"
            }
        }
        return null
    }

    /**
     * Reads the timestamp as UTC but formats it in the device's default zone, because only the
     * parser has its zone set. For example, 18:30:00 in the input shows as 1:30 PM on a device at
     * UTC−5. Day and month names are US English.
     */
    fun getSeatsDateTime(sDate : String?) : String{
        var dateTimeString = ""
        if (sDate != null) {
            val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val formatter = SimpleDateFormat("EEE, MMM d, yyyy h:mm aa",Locale.US)
            try {
                dateTimeString = formatter.format(parser.parse(sDate))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return dateTimeString
    }

    /**
     * Converts the same way as getSeatsDateTime, from UTC to the device zone. The single "a" here
     * and the double "aa" there both print AM or PM.
     */
    fun getDateTime(sDate1 : String?) : String{
        var dateTimeString = ""
        if (sDate1 != null) {
            val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val formatter = SimpleDateFormat("EEE, MMM d, yyyy h:mm a",Locale.US)
            try {
                dateTimeString = formatter.format(parser.parse(sDate1))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return dateTimeString
    }

    /**
     * Parser and formatter both use UTC, so the printed calendar day is the one in the input
     * whatever the device zone is. Formatting in a zone west of UTC would otherwise move midnight
     * back to the previous day.
     */
    fun getDate(sDate1 : String?) : String{
        var dateTimeString = ""
        if (sDate1 != null) {
            val parser = SimpleDateFormat("yyyy-MM-dd")
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val formatter = SimpleDateFormat("EEE, MMM d, yyyy",Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            try {
                dateTimeString = formatter.format(parser.parse(sDate1))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return dateTimeString
    }

    /**
     * Returns only the abbreviated month name. Parsing and formatting both happen in the device
     * zone, so the month never shifts between zones. The formatter uses the default locale, so the
     * name follows the device language.
     */
    fun getDateMonth(sDate : String?) : String{
        var dateTimeString = ""
        if (sDate != null) {
            val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            parser.timeZone = TimeZone.getDefault()
            val formatter = SimpleDateFormat("MMM")
            formatter.timeZone = TimeZone.getDefault()
            try {
                dateTimeString = formatter.format(parser.parse(sDate))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return dateTimeString
    }

    /**
     * Works like getDateMonth, but for input that has a date and no time part.
     */
    fun getMonth(sDate : String?) : String{
        var dateTimeString = ""
        if (sDate != null) {
            val parser = SimpleDateFormat("yyyy-MM-dd")
            parser.timeZone = TimeZone.getDefault()
            val formatter = SimpleDateFormat("MMM")
            formatter.timeZone = TimeZone.getDefault()
            try {
                dateTimeString = formatter.format(parser.parse(sDate))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return dateTimeString
    }

     /**
      * Returns true when at least one Wi-Fi or mobile network is both available and connected.
      * Networks of any other type are not counted.
      */
     fun isNetworkAvailable(context: Context): Boolean {
         val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
         var wifi = false
         var mobile = false
         @Suppress("DEPRECATION")
         val netInfo = connMgr.allNetworkInfo

         for (network in netInfo) {
             if (network!=null) {
                 if (network.type == ConnectivityManager.TYPE_WIFI) {
                     if (network.isAvailable && network.isConnected) {
                         wifi = true
                     }
                 } else if (network.type == ConnectivityManager.TYPE_MOBILE) {
                     if (network.isAvailable && network.isConnected) {
                         mobile = true
                     }
                 }
             }
         }
         return wifi || mobile
     }

    /**
     * Formats the current time with the same pattern and parses it back, so both sides have second
     * precision in the device zone before they are compared. Only a ticket time strictly earlier
     * than now counts as expired. Null or unparseable input throws inside the try, is caught, and
     * reports not expired.
     */
    @JvmStatic
    fun isDateExpired(ticketDate : String?) : Boolean{
        var result = false
        val curDate = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val strDate = sdf.format(curDate)
        try {
            val d1 = sdf.parse(ticketDate)
            val d2 = sdf.parse(strDate)
            if(d1.before(d2)){
                result = true
            }else if(d1.equals(d2)){
                result = false
            }else if(d1.after(d2)){
                result = false
            }
        }catch (e : Exception){}
        return result
    }

    /**
     * Scales a BitmapDrawable with a non-empty bitmap by size divided by its intrinsic height,
     * which keeps the aspect ratio. For example, size 48 with intrinsic and bitmap height 96 gives
     * ratio 0.5 and turns a 200×96 bitmap into 100×48.
     */
    fun drawableToBitmap(size: Int, drawable: Drawable): Bitmap {

        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            if (bitmap != null && bitmap.height > 0) {
                val matrix = Matrix()
                val scaleRatio = size.toFloat() / bitmapDrawable.intrinsicHeight
                matrix.postScale(scaleRatio, scaleRatio)
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        }
        // Draws any other drawable, or a BitmapDrawable without a usable bitmap, stretched into a
        // size×size square.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Draws bmp as a nine-patch stretched into rect. The NinePatch is built from the chunk data
     * bmp carries, so bmp needs nine-patch chunk data.
     */
    fun drawNinePath(canvas: Canvas?, bmp: Bitmap, rect: Rect?) {
        val nineChunk = NinePatch(bmp, bmp.ninePatchChunk, null)
        nineChunk.draw(canvas, rect)
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28. A null
     * context, or a value that compareFloat treats as zero, returns 0.
     */
    fun dp2px(context: Context?, dpValue: Float): Int {
        return if (context == null || compareFloat(0F, dpValue) == 0) {
            0
        } else (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Compares after rounding both values to five decimal places, so near-equal values count as
     * equal. For example, 0.000004 becomes round(0.4) = 0 and compares equal to 0. Math.round on a
     * Float yields a clamped Int, so any two values above about 21474.84 also compare equal.
     */
    fun compareFloat(val1: Float, val2: Float): Int {
        val f1 = Math.round(val1 * 100000).toFloat()
        val f2 = Math.round(val2 * 100000).toFloat()
        return if (f1 > f2) {
            1
        } else if (f1 < f2) {
            -1
        } else {
            0
        }
    }

    @Throws(Exception::class)
    fun getMaxPrice(emvenueTpPriceTypes: ArrayList<EmvenueTpPriceTypes>) : Float{
       val priceList = ArrayList<Float>()
        for (i in emvenueTpPriceTypes.indices) {
            priceList.add(emvenueTpPriceTypes[i].price)
        }
        var tempValue = priceList[0]
        for (k in 1 until priceList.size) {
            if (priceList[k] > tempValue) {
                tempValue = priceList[k]
            }
        }
        return tempValue
    }

    /**
     * Mirrors getMaxPrice but keeps the smallest price. An empty list throws at priceList[0] in
     * the same way.
     */
    @Throws(Exception::class)
    fun getMinPrice(emvenueTpPriceTypes: ArrayList<EmvenueTpPriceTypes>) : Float{
       val priceList = ArrayList<Float>()
        for (i in emvenueTpPriceTypes.indices) {
            priceList.add(emvenueTpPriceTypes[i].price)
        }
        var tempValue = priceList[0]
        for (k in 1 until priceList.size) {
            if (priceList[k] < tempValue) {
                tempValue = priceList[k]
            }
        }
        return tempValue
    }

}
