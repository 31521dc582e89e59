/*
 * Collects helpers for a payment wallet: digit grouping for card numbers, date and time parsing,
 * comparison and reformatting through VzCalendar, XML request bodies for card setup and
 * payment-account creation, environment-specific endpoint and credential lookups, and analytics
 * logging. Nearly all members live in the companion object and need no instance; the class itself
 * only carries QR timer settings, and its one constructor stores the Context it is given in the
 * shared companion field. The date helpers nest try/catch blocks, so the next pattern is tried
 * only after the previous one throws, and they report failure as an empty string, null or false
 * instead of an exception. Wallet configuration moves in a chain: loadWalletConfig reads a JSON
 * asset, getWalletConfig picks the dev, stage or prod block by the vz_sdk_variant resource, and
 * getVantivCredentials flattens that block's first entry into a map.
 */
package com.alnovex.venuewallet.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.google.gson.Gson
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.ClientCredentials
import com.alnovex.venuewallet.model.ClientCredentialsConfig
import com.alnovex.venuewallet.model.ClientCredentialsList
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.eMVPaymentItemType
import com.venuetize.utils.analytics.VzAnalyticsManager
import com.venuetize.utils.analytics.model.LogEvent
import com.venuetize.utils.logs.Logger
import com.venuetize.utils.utils.VzCalendar
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

/**
 * Construction goes only through getInstance, which keeps one instance for the life of the
 * process.
 */
class EcommerceWalletUtility
private constructor(
    extContext: Context?
) {

    companion object {
        /**
         * Shared across all callers; set by the constructor, so it holds the Context passed on the
         * first getInstance call and is never replaced by later calls.
         */
        var context: Context? = null
        /**
         * Lazily filled by getInstance and never cleared.
         */
        var ecommerceWalletUtility: EcommerceWalletUtility? = null

        /**
         * The context argument is used only when no instance exists yet; later calls return the
         * existing instance and ignore the Context they pass.
         */
        fun getInstance(context: Context): EcommerceWalletUtility? {
            if (ecommerceWalletUtility == null)
                ecommerceWalletUtility = EcommerceWalletUtility(context)
            return ecommerceWalletUtility
        }

        /**
         * Keeps only digits and puts a hyphen before every fourth digit after the first group, so
         * "4111 1111 1111 1111" becomes "4111-1111-1111-1111"; letters, spaces and existing
         * hyphens are dropped, and an empty or digit-free input gives "".
         */
        fun formatTextVisaMasterCard(text: CharSequence): String {
            val formattedString = StringBuilder()
            val length = text.length
            var j = 0
            for (i in 0 until length) {
                if (Character.isDigit(text[i])) {
                    // j counts digits kept, not characters read, so separators in the input do not
                    // shift the grouping.
                    if (j % 4 == 0 && j > 0)
                        formattedString.append("-")
                    formattedString.append(text[i])
                    ++j
                }
            }
            return formattedString.toString()
        }

        /**
         * Groups digits as 4-6-5, with hyphens only before the fifth and eleventh digit, so
         * "378282246310005" becomes "3782-822463-10005"; digits past the fifteenth are appended
         * with no further hyphen.
         */
        fun formatTextAmEx(text: CharSequence): String {
            val formattedString = StringBuilder()
            val length = text.length
            var j = 0
            for (i in 0 until length) {
                if (Character.isDigit(text[i])) {
                    // The j > 0 test can never be false when j is 4 or 10; those two indexes alone
                    // decide where a hyphen goes.
                    if (j > 0 && (j == 4 || j == 10))
                        formattedString.append("-")
                    formattedString.append(text[i])
                    ++j
                }
            }
            return formattedString.toString()
        }

        /**
         * Shared SecureRandom used by randomIdentifier to pick characters from BASE.
         */
        var rnd = SecureRandom()

        /**
         * The 36 symbols randomIdentifier draws from: ten digits, then 26 upper-case letters.
         */
        const val BASE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"

        @JvmStatic
        fun logScreenViewEvent(activity: Activity?, screenName: String?) {
            // A null activity throws here through the !! instead of being skipped.
            VzAnalyticsManager.logScreenFwk(activity!!, screenName)
        }

        /**
         * Turns an ISO-style timestamp ending in a literal Z into a 12-hour clock time with an
         * AM/PM marker; null, empty or unparseable input returns "".
         */
        fun timeStampConvertToTime(time: String?): String {
            var formattedTime = ""
            if (time != null && !time.equals("", ignoreCase = true)) {
                try {
                    val vzCalendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", time)
                    formattedTime = vzCalendar.toString("hh:mm a")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return formattedTime
        }

        fun getCurrentDate(): String {
            return VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss'Z'")
        }

        /**
         * The format is required; a null value throws through the !! and is not caught.
         */
        fun getCurrentTime(dateFormat: String?): String {
            val vzCalendar = VzCalendar()
            return vzCalendar.toString(dateFormat!!)
        }

        /**
         * True when start is earlier than or equal to end after both go through parseDate; if
         * either cannot be parsed, the resulting exception is caught and the answer is false.
         */
        fun isValidDate(startDate: String, endDate: String): Boolean {
            try {
                val date1 = parseDate(startDate)
                // The equality branch parses both strings a second time; Date equality compares
                // the millisecond values, so two strings naming the same instant count as valid.
                return (date1!!.before(parseDate(endDate)) ||
                        parseDate(startDate) == parseDate(endDate))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * Tries three patterns (full timestamp, timestamp with six fraction digits, date only)
         * against the same string; the SimpleDateFormat objects serve only to carry the pattern
         * text into VzCalendar in the device's default time zone.
         */
        private fun parseDate(date: String): Date? {
            val inputParsers = ArrayList<SimpleDateFormat>()

            inputParsers.add(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            inputParsers.add(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"))
            inputParsers.add(SimpleDateFormat("yyyy-MM-dd"))


            var parsedDate: Date? = null

            // The loop does not stop at the first success, so when several patterns parse the
            // string the Date from the last one wins; a string matching none yields null.
            for (i in inputParsers.indices)
                try {
                    val zdate =
                        VzCalendar(inputParsers[i].toPattern(), date, TimeZone.getDefault())
                    parsedDate = zdate.time
                } catch (pe: Exception) {
                }


            return parsedDate

        }

        /**
         * True only when currentDate lies after startDate and before endDate; start and end are
         * first normalised to "yyyy-MM-dd HH:mm:ss" and shifted from UTC to local time before
         * comparing.
         */
        fun isValidDate(currentDate: String?, startDate: String, endDate: String): Boolean {

            var startDate = startDate
            var endDate = endDate


            // changeDate returns "" for anything it cannot parse, so an unreadable start or end
            // string reaches the comparisons below as an empty string.
            startDate = changeDate(startDate, "yyyy-MM-dd HH:mm:ss")

            endDate = changeDate(endDate, "yyyy-MM-dd HH:mm:ss")

            try {
                // First attempt: reads start and end with the Z-suffixed pattern; currentDate is
                // always read with that pattern and the default zone, and a null currentDate
                // throws through the !!.
                if (VzCalendar(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        currentDate!!,
                        TimeZone.getDefault()
                    ).after(
                        VzCalendar(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            convertToLocalTime(startDate, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                        )
                    ) &&
                    VzCalendar(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        currentDate!!,
                        TimeZone.getDefault()
                    ).before(
                        VzCalendar(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            convertToLocalTime(endDate, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                        )
                    )
                )
                    return true
            } catch (e: Exception) {
                // Second attempt, reached only when the first one throws: start and end are read
                // with three fraction digits. A completed attempt that is false returns false
                // without trying the others.
                try {
                    if (VzCalendar(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            currentDate!!,
                            TimeZone.getDefault()
                        ).after(
                            VzCalendar(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                convertToLocalTime(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            )
                        ) &&
                        VzCalendar(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            currentDate!!,
                            TimeZone.getDefault()
                        ).before(
                            VzCalendar(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                convertToLocalTime(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            )
                        )
                    )
                        return true
                } catch (ex: Exception) {
                    // Last attempt uses the plain "yyyy-MM-dd HH:mm:ss" pattern that changeDate
                    // produced; if it also throws, the method falls through to false.
                    try {
                        if (VzCalendar(
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                currentDate!!,
                                TimeZone.getDefault()
                            ).after(
                                VzCalendar(
                                    "yyyy-MM-dd HH:mm:ss",
                                    convertToLocalTime(startDate, "yyyy-MM-dd HH:mm:ss")
                                )
                            ) &&
                            VzCalendar(
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                currentDate!!,
                                TimeZone.getDefault()
                            ).before(
                                VzCalendar(
                                    "yyyy-MM-dd HH:mm:ss",
                                    convertToLocalTime(endDate, "yyyy-MM-dd HH:mm:ss")
                                )
                            )
                        )
                            return true
                    } catch (exx: Exception) {

                    }

                }

            }

            return false
        }

        /**
         * Reinterprets a time string written in UTC as the same instant in the device's zone,
         * keeping the pattern; for example "12:00:00" UTC becomes "14:00:00" on a device at UTC+2.
         */
        private fun convertToLocalTime(startDate: String, datePattern: String): String {

            val dateFormatter = SimpleDateFormat(datePattern, Locale.ENGLISH)
            // The zone must be UTC while parsing so the text is read as a UTC instant before it is
            // switched for formatting.
            dateFormatter.timeZone = TimeZone.getTimeZone("UTC") // UTC!


            try {
                val date = dateFormatter.parse(startDate) // Parse!
                // Changing the zone on the same formatter after parsing makes format print that
                // instant in local time.
                dateFormatter.timeZone = TimeZone.getDefault() // Local !
                return dateFormatter.format(date)
            } catch (e: Exception) {
                // Unparseable input is passed back unchanged, so callers still get a string to try
                // with VzCalendar.
                return startDate
            }

        }

        /**
         * Compares times of day only, with all three values read as "HH:mm:ss" in the default
         * zone; true when current is after start and before end, so a current time equal to either
         * bound gives false, and any null or unparseable value gives false.
         */
        fun isValidTime(
            currentTime: String?,
            startTime: String?,
            endTime: String?
        ): Boolean {

            try {
                if (VzCalendar("HH:mm:ss", currentTime!!, TimeZone.getDefault()).after(
                        VzCalendar("HH:mm:ss", startTime!!, TimeZone.getDefault())
                    ) &&
                    VzCalendar("HH:mm:ss", currentTime, TimeZone.getDefault()).before(
                        VzCalendar("HH:mm:ss", endTime!!, TimeZone.getDefault())
                    )
                )
                    return true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * Rewrites a date string into dateFormat by trying five input patterns in order:
         * Z-suffixed timestamp, the same with milliseconds, space-separated timestamp, date only
         * and year-month. Each pattern is reached only when the one before it throws, so the first
         * pattern that parses wins; null, empty or unmatched input returns "".
         */
        fun changeDate(date: String?, dateFormat: String?): String {

            var formattedDate = ""
            if (date != null && !date.equals("", ignoreCase = true)) {
                try {
                    // The first three patterns use the two-argument VzCalendar constructor, while
                    // the date-only and year-month patterns below pass the default zone
                    // explicitly.
                    val vzCalendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", date)
                    // A null dateFormat throws here and in each fallback, so every attempt fails
                    // and the result is "".
                    formattedDate = vzCalendar.toString(dateFormat!!)
                } catch (e: Exception) {
                    try {
                        val vzCalendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date)
                        formattedDate = vzCalendar.toString(dateFormat!!)
                    } catch (ee: Exception) {
                        try {
                            val vzCalendar = VzCalendar("yyyy-MM-dd HH:mm:ss", date)
                            formattedDate = vzCalendar.toString(dateFormat!!)


                        } catch (exx: Exception) {
                            try {
                                val vzCalendar = VzCalendar(
                                    "yyyy-MM-dd",
                                    date,
                                    TimeZone.getDefault()
                                )
                                formattedDate = vzCalendar.toString(dateFormat!!)

                            } catch (exxx: Exception) {
                                try {
                                    val vzCalendar = VzCalendar(
                                        "yyyy-MM",
                                        date,
                                        TimeZone.getDefault()
                                    )
                                    formattedDate = vzCalendar.toString(dateFormat!!)
                                } catch (exxxx: Exception) {
                                    Logger.d("", "")
                                }

                            }

                        }

                    }

                }

            }
            return formattedDate
        }

        /**
         * True when startdate is no later than the current local time, compared to the second;
         * null, empty or unparseable input returns false.
         */
        fun compareDate(startdate: String?): Boolean {

            var dateString = startdate
            if (startdate != null && !startdate.equals("", ignoreCase = true)) {
                try {
                    var vzCalendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", dateString!!)
                    dateString = vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")
                    // The normalised string is compared with the current time rendered in the same
                    // pattern, so both sides go through compareDates with one format; a result of
                    // false is returned, not retried with the next pattern.
                    return compareDates(dateString, getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss"))
                } catch (e: Exception) {
                    try {
                        val vzCalendar = VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", dateString!!)
                        dateString = vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")
                        return compareDates(dateString, getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss"))
                    } catch (ee: Exception) {
                        try {
                            val vzCalendar = VzCalendar("yyyy-MM-dd HH:mm:ss", dateString!!)
                            dateString = vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")
                            return compareDates(dateString, getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss"))
                        } catch (exx: Exception) {
                            try {
                                val vzCalendar = VzCalendar(
                                    "yyyy-MM-dd",
                                    dateString!!,
                                    TimeZone.getDefault()
                                )
                                dateString = vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")
                                return compareDates(dateString, getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss"))
                            } catch (exxx: Exception) {
                                Logger.d("", "")
                            }

                        }

                    }

                }

            }
            return false
        }

        /**
         * Parses both strings with "yyyy-MM-dd'T'HH:mm:ss" in the default zone and returns true
         * when startdate is earlier than or equal to enddate; 10:00 against 10:00 gives true,
         * 10:01 against 10:00 gives false, and a parse failure gives false.
         */
        private fun compareDates(startdate: String, enddate: String): Boolean {
            var isCompare = false
            var date1: Date? = null
            var date2: Date? = null

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            try {
                date1 = sdf.parse(startdate)
                date2 = sdf.parse(enddate)

                // The three branches cover every sign of compareTo, so the final return is reached
                // only after a caught parse exception.
                if (date1.compareTo(date2) > 0) {
                    return false
                } else if (date1.compareTo(date2) < 0) {
                    return true
                } else if (date1.compareTo(date2) == 0) {
                    return true
                }

            } catch (ee: Exception) {
                isCompare = false
            }

            return isCompare
        }

        /**
         * Same first three input patterns as the string overload, all read in the default zone,
         * but returns the Date itself; null, empty or unmatched input gives null.
         */
        fun changeDate(date: String?): Date? {
            var formattedDate: Date? = null
            if (date != null && !date.equals("", ignoreCase = true)) {
                try {
                    val vzCalendar = VzCalendar(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        date, TimeZone.getDefault()
                    )
                    formattedDate = vzCalendar.time
                } catch (e: Exception) {
                    try {
                        val vzCalendar = VzCalendar(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            date, TimeZone.getDefault()
                        )
                        formattedDate = vzCalendar.time
                    } catch (ee: Exception) {
                        Logger.d("", "")
                        try {
                            val vzCalendar = VzCalendar(
                                "yyyy-MM-dd HH:mm:ss",
                                date, TimeZone.getDefault()
                            )
                            formattedDate = vzCalendar.time
                        } catch (eeee: Exception) {
                            Logger.d("", "")
                        }

                    }

                }

            }
            return formattedDate
        }

        /**
         * Checks a simple address shape, ignoring case: a local part of word characters, dots and
         * hyphens, an @, one or more dot-terminated domain labels, and a final label of two to
         * four letters.
         */
        fun isEmailValid(email: String): Boolean {
            Pattern.compile(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
                Pattern.CASE_INSENSITIVE
            ).let{

                return it.matcher(email).matches()
            }
        }

        /**
         * Formats the current time in the device's default zone; a null format throws through the
         * !!.
         */
        fun getCurrentDateTime(format: String?): String {
            val vzCalendar = VzCalendar()
            return vzCalendar.toString(format!!, TimeZone.getDefault())
        }

        /**
         * Reads a "MM/yyyy" expiry and compares it with the current moment; true when the parsed
         * expiry lies before now. A null or unparseable value is treated as expired.
         */
        fun isCardExpired(dateToCompare: String?): Boolean {
            try {
                val vzCalendar = VzCalendar("MM/yyyy", dateToCompare!!, TimeZone.getDefault())
                val expDate = vzCalendar.time
                val currentDate = VzCalendar().time
                if (expDate.before(currentDate))
                    return true
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including the NullPointerException from a null argument, counts as
                // expired rather than valid.
                return true
            }
        }

        // Builds the TransactionSetup request XML for the hosted card entry page.
        fun getTransactionPostData(
            context: Context?,
            hashmap: HashMap<String, Any>?
        ): String {
            val s = StringBuilder()

            Random().nextInt(100000)

            // Billing address is address, city and state joined by single spaces, each escaped; a
            // null map leaves it empty, but the !! on the credentials line below then throws, so
            // the map is required.
            var billingaddress = ""
            if (hashmap != null) {
                billingaddress =
                    escapeXml(hashmap["address"]) + " " + escapeXml(hashmap["city"]) + " " + escapeXml(hashmap["state"])
            }



            s.append("<?xml version='1.0' encoding='utf-8'?><TransactionSetup xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"https://transaction.elementexpress.com\">")


            // Keys read from the map across this request: accountId, token, acceptorId,
            // applicationID, walletApplicationName, zip, returnURL and terminalId; a missing key
            // is written as the text null, since escapeXml calls toString on it.
            s.append("<Credentials><AccountID>" + escapeXml(hashmap!!["accountId"]) + "</AccountID><AccountToken>" + escapeXml(hashmap["token"]) + "</AccountToken><AcceptorID>" + escapeXml(hashmap["acceptorId"]) + "</AcceptorID></Credentials>")

            s.append("<Application><ApplicationID>" + escapeXml(hashmap["applicationID"]) + "</ApplicationID><ApplicationName>" + escapeXml(hashmap["walletApplicationName"]) + "</ApplicationName> <ApplicationVersion>1.0</ApplicationVersion></Application>")


            s.append("<Address><BillingAddress1>" + billingaddress + "</BillingAddress1><BillingZipcode>" + escapeXml(hashmap["zip"]) + "</BillingZipcode></Address>")


            // The setup section and the transaction and terminal sections that follow use fixed
            // codes; only the return URL and terminal ID come from the map, and the amount is
            // always 0.00.
            s.append("<TransactionSetup><TransactionSetupID></TransactionSetupID><TransactionSetupMethod>2</TransactionSetupMethod><DeviceInputCode>0</DeviceInputCode><Embedded>1</Embedded><CVVRequired>1</CVVRequired><CompanyName>ExampleCompany</CompanyName><AutoReturn>1</AutoReturn><ReturnURL>" + escapeXml(hashmap["returnURL"]) + "</ReturnURL></TransactionSetup>")


            s.append("<Transaction><TransactionAmount>0.00</TransactionAmount><MarketCode>3</MarketCode><ReferenceNumber>1</ReferenceNumber><PartialApprovedFlag>0</PartialApprovedFlag><TicketNumber>1</TicketNumber><DuplicateCheckDisableFlag>1</DuplicateCheckDisableFlag></Transaction><Terminal><TerminalID>" + escapeXml(hashmap["terminalId"]) + "</TerminalID><TerminalType>2</TerminalType><CVVPresenceCode>2</CVVPresenceCode><CardPresentCode>3</CardPresentCode><CardholderPresentCode>7</CardholderPresentCode><CardInputCode>4</CardInputCode><TerminalCapabilityCode>5</TerminalCapabilityCode><TerminalEnvironmentCode>6</TerminalEnvironmentCode><MotoECICode>7</MotoECICode></Terminal></TransactionSetup>")
            // Trimming drops leading and trailing characters at or below the space character,
            // which the fixed fragments could otherwise leave.
            return s.toString().trim { it <= ' ' }
        }

        /**
         * Builds the request that turns a completed transaction into a stored payment account,
         * reading accountId, token, acceptorId, applicationID, walletApplicationName,
         * transactionId, address1 and zipcode; the address keys differ from those read by
         * getTransactionPostData.
         */
        fun paymentAccountCreateWithTransID(
            context: Context?,
            hashmap: HashMap<String, Any>
        ): String {
            val s = StringBuilder()


            val random = Random()
            // nextInt(100000) gives 0 to 99999, so the reference number always has six digits,
            // from 100000 to 199999.
            val number = random.nextInt(100000) + 100000

            s.append("<?xml version='1.0' encoding='utf-8'?><PaymentAccountCreateWithTransID" + "  xmlns=\"https://services.elementexpress.com\">")


            s.append("<Credentials><AccountID>" + escapeXml(hashmap["accountId"]) + "</AccountID><AccountToken>" + escapeXml(hashmap["token"]) + "</AccountToken><AcceptorID>" + escapeXml(hashmap["acceptorId"]) + "</AcceptorID></Credentials>")

            s.append("<Application><ApplicationID>" + escapeXml(hashmap["applicationID"]) + "</ApplicationID><ApplicationName>" + escapeXml(hashmap["walletApplicationName"]) + "</ApplicationName><ApplicationVersion>1.0</ApplicationVersion></Application>")

            s.append("<PaymentAccount><PaymentAccountType>0</PaymentAccountType><PaymentAccountReferenceNumber>" + number + "</PaymentAccountReferenceNumber></PaymentAccount><Transaction><TransactionID>" + escapeXml(hashmap["transactionId"]) + "</TransactionID></Transaction><Address><BillingAddress1>" + escapeXml(hashmap["address1"]) + "</BillingAddress1><BillingZipcode>" + escapeXml(hashmap["zipcode"]) + "</BillingZipcode></Address></PaymentAccountCreateWithTransID >")


            return s.toString().trim { it <= ' ' }
        }

        /**
         * Turns any value into text safe inside an XML element or attribute; a null value becomes
         * the text null through Kotlin's nullable toString.
         */
        private fun escapeXml(value: Any?): String {
            // The ampersand is replaced first; done later, the ampersands introduced by the other
            // replacements would be escaped again, so "<" would end up as "&amp;lt;" instead of
            // "&lt;".
            return value.toString()
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;")
        }

        /**
         * Parses a "yyyy-MM-dd HH:mm:ss.S" string in the default zone, shifts it by timeInterval
         * hours and prints it as "yyyy-MM-dd'T'HH:mm:ss"; a time of 10:00 with timeInterval 3
         * becomes 13:00, with -3 it becomes 07:00, and 0 leaves it unchanged. Null, empty or
         * unparseable input gives "".
         */
        fun changeDateFormat(date: String?, timeInterval: Int): String {

            var formattedDate = ""
            if (date != null && !date.equals("", ignoreCase = true)) {
                try {
                    val vzCalendar = VzCalendar(
                        "yyyy-MM-dd HH:mm:ss.S",
                        date, TimeZone.getDefault()
                    )
                    val dateValue = vzCalendar.time

                    // Both branches work on the absolute value and choose the sign themselves, so
                    // the shift follows the sign of timeInterval.
                    if (timeInterval > 0)
                        dateValue.time =
                            dateValue.time + TimeUnit.HOURS.toMillis(Math.abs(timeInterval).toLong())
                    else if (timeInterval < 0)
                        dateValue.time =
                            dateValue.time - TimeUnit.HOURS.toMillis(Math.abs(timeInterval).toLong())

                    val calendar = VzCalendar()
                    calendar.time = dateValue
                    formattedDate = calendar.toString("yyyy-MM-dd'T'HH:mm:ss")


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return formattedDate
        }

        /**
         * Reads a Z-suffixed timestamp and shifts it the opposite way to changeDateFormat: a
         * negative timeInterval adds hours and a positive one subtracts them, so 10:00 with -3
         * becomes 13:00; the output keeps the Z-suffixed pattern.
         */
        fun changeEventDateFormat(date: String?, timeInterval: Int): String {

            var formattedDate = ""
            if (date != null && !date.equals("", ignoreCase = true)) {
                try {
                    val vzCalendar = VzCalendar(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        date, TimeZone.getDefault()
                    )
                    val dateValue = vzCalendar.time

                    if (timeInterval < 0)
                        dateValue.time =
                            dateValue.time + TimeUnit.HOURS.toMillis(Math.abs(timeInterval).toLong())
                    else if (timeInterval > 0)
                        dateValue.time =
                            dateValue.time - TimeUnit.HOURS.toMillis(Math.abs(timeInterval).toLong())

                    val calendar = VzCalendar()
                    calendar.time = dateValue
                    formattedDate = calendar.toString("yyyy-MM-dd'T'HH:mm:ss'Z'")


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return formattedDate
        }

        /**
         * Returns the date with the smallest absolute distance from targetDate, before or after
         * it; with a target of 1000 ms and candidates at 900 and 1150 the distances are 100 and
         * 150, so 900 wins. An empty list gives null, and on a tie the earlier entry stays.
         */
        fun getNearestDate(dates: List<Date>, targetDate: Date): Date? {
            var item: Date? = null
            var delta: Long = -1
            val targetDateInMillis = targetDate.time
            for (d in dates) {
                val currentDelta = Math.abs(d.time - targetDateInMillis)
                // A delta of -1 marks that nothing has been chosen yet, since real distances are
                // never negative.
                if (delta == -1L || currentDelta < delta) {
                    item = d
                    delta = currentDelta
                }
            }
            return item
        }

        /**
         * Formats with two decimals in the device's default locale, so 3.14159 becomes "3.14" but
         * may use a comma as the separator in some locales.
         */
        fun roundTwoDecimals(cost: Double?): String {
            return String.format("%.2f", cost)
        }

        /**
         * Float overload with the same two-decimal, locale-dependent output.
         */
        @JvmStatic
        fun roundTwoDecimals(cost: Float?): String {
            return String.format("%.2f", cost)
        }

        /** The request's ORDERTOTAL line, else its order's total amount; 0 with no request. */
        fun orderTotal(request: EmvPaymentRequest?): Double {
            request ?: return 0.0
            // A payment item whose amount is null is not skipped in favour of a later ORDERTOTAL
            // line; the null falls straight through to the order's total amount.
            return request.emvPaymentSummary.paymentItems?.firstOrNull { it.itemType == eMVPaymentItemType.ORDERTOTAL.getValue() }?.amount
                ?: request.emvOrderDetails.totalAmount.toDouble()
        }


        /**
         * Picks the transaction setup endpoint by the vz_sdk_variant resource: dev and stage share
         * one string resource, prod uses its own, and any other variant value returns "".
         */
        @JvmStatic
        fun getVantivTransactionUrl(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_settransaction_url)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_settransaction_url)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_settransaction_url_prod)
            }
            return venuePaymentUrl
        }

        /**
         * Same variant rule as getVantivTransactionUrl, applied to the web page URL resources.
         */
        fun getVantivTransactionWebUrl(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_transaction_web_url)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_transaction_web_url)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_transaction_web_url_prod)
            }
            return venuePaymentUrl
        }

        /**
         * Same variant rule, applied to the payment-account creation endpoint.
         */
        @JvmStatic
        fun getVantivPaymentUrl(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_create_payment_url)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_create_payment_url)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_create_payment_url_prod)
            }
            return venuePaymentUrl
        }


        /**
         * Flattens the first entry of worldPayConfig from the selected environment into a map
         * keyed by the field names with a wallet prefix; fields that are null are left out instead
         * of stored as null. Returns null when the config is missing, the list is empty or parsing
         * throws.
         */
        fun getVantivCredentials(context: Context): HashMap<String, String>? {
            val data = getWalletConfig(context)
            try {
                val clientCredentials = Gson().fromJson(data, ClientCredentials::class.java)
                if (clientCredentials != null && clientCredentials.worldPayConfig != null && clientCredentials.worldPayConfig!!.size > 0) {
                    val map = HashMap<String, String>()
                    // Only index 0 is read; further entries in the list are ignored.
                    val worldPayConfigData = clientCredentials.worldPayConfig!![0]
                    if (worldPayConfigData.walletAcceptorId != null)
                        map["walletAcceptorId"] = worldPayConfigData.walletAcceptorId!!
                    if (worldPayConfigData.walletAccountId != null)
                        map["walletAccountId"] = worldPayConfigData.walletAccountId!!
                    if (worldPayConfigData.walletAccountToken != null)
                        map["walletAccountToken"] = worldPayConfigData.walletAccountToken!!
                    if (worldPayConfigData.walletApplicationId != null)
                        map["walletApplicationId"] = worldPayConfigData.walletApplicationId!!
                    if (worldPayConfigData.walletReturnURL != null)
                        map["walletReturnURL"] = worldPayConfigData.walletReturnURL!!
                    if (worldPayConfigData.walletTerminalId != null)
                        map["walletTerminalId"] = worldPayConfigData.walletTerminalId!!
                    if (worldPayConfigData.walletApplicationName != null)
                        map["walletApplicationName"] = worldPayConfigData.walletApplicationName!!

                    return map
                }
            } catch (e: Exception) {

            }
            return null
        }

        /**
         * Same dev/stage/prod resource selection as the URL helpers, here for the account token;
         * an unknown variant gives "".
         */
        fun getVantivToken(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl = context.getString(R.string.ecommerce_wallet_account_token)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_account_token)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_account_token_prod)
            }
            return venuePaymentUrl
        }

        /**
         * Same variant rule, for the account ID resource.
         */
        fun getVantivAccountId(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_account_id)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_account_id)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_account_id_prod)
            }
            return venuePaymentUrl
        }

        /**
         * Same variant rule, for the acceptor ID resource.
         */
        fun getVantivAcceptorId(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl = context.getString(R.string.ecommerce_wallet_acceptor_id)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_acceptor_id)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_acceptor_id_prod)
            }
            return venuePaymentUrl
        }

        /**
         * Same variant rule, for the terminal ID resource.
         */
        fun getVantivTerminalId(context: Context): String {
            var venuePaymentUrl = ""
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_terminal_id)
                "stage" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_terminal_id)
                "prod" -> venuePaymentUrl =
                    context.getString(R.string.ecommerce_wallet_terminal_id_prod)
            }
            return venuePaymentUrl
        }


        /**
         * Reads the whole JSON asset whose name includes the emkitAPIKey string resource and
         * decodes it as UTF-8; a missing asset or read error returns null.
         */
        fun loadWalletConfig(context: Context): String? {
            try {
                val fileInputStream =
                    context.assets.open("walletconfig_${context.getString(R.string.emkitAPIKey)}.json")
                // The buffer is sized from available() and filled by one read call, so the content
                // is taken as whatever that single read returns.
                val size = fileInputStream.available()
                val buffer = ByteArray(size)
                fileInputStream.read(buffer)
                fileInputStream.close()
                return String(buffer, StandardCharsets.UTF_8)

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * Builds a string of len characters, each drawn independently from the 36 symbols in BASE
         * with the shared SecureRandom; length 8 gives 36^8, about 2.8 trillion, possible values,
         * and len 0 gives "".
         */
        fun randomIdentifier(len: Int): String {
            val sb = StringBuilder(len)
            for (i in 0 until len)
                sb.append(BASE[rnd.nextInt(BASE.length)])
            return sb.toString()
        }

        /**
         * Re-serialises the dev, stage or prod block that matches vz_sdk_variant back to JSON so
         * the caller can parse it as ClientCredentials.
         */
        fun loadWalletConfigData(
            context: Context,
            clientCredentialsList: ClientCredentialsList?
        ): String {
            when (context.resources.getString(R.string.vz_sdk_variant)) {
                "dev" -> if (clientCredentialsList?.dev != null)
                    return Gson().toJson(clientCredentialsList.dev)
                "stage" -> if (clientCredentialsList?.stage != null)
                    return Gson().toJson(clientCredentialsList.stage)
                "prod" -> if (clientCredentialsList?.prod != null)
                    return Gson().toJson(clientCredentialsList.prod)
            }
            // Reached for an unknown variant, a null list or a null block for the current variant.
            return ""
        }

        /**
         * Runs the asset through two parses: first as ClientCredentialsConfig to reach the
         * per-environment list, then the chosen block as ClientCredentials, and returns that
         * object serialised again. Any exception or null result along the way returns null.
         */
        fun getWalletConfig(context: Context): String? {
            var clientCredentials: ClientCredentials? = null
            try {
                val data = loadWalletConfig(context)
                val configData = Gson().fromJson(data, ClientCredentialsConfig::class.java)
                if (configData != null) {
                    try {
                        val clientDetails = loadWalletConfigData(context, configData.clientCredentials)
                        clientCredentials = Gson().fromJson(clientDetails, ClientCredentials::class.java)
                        if (clientCredentials != null)
                            return Gson().toJson(clientCredentials)

                    } catch (e: Exception) {
                        return null
                    }

                }

            } catch (e: Exception) {
                return null
            }

            return null
        }


        /**
         * Maps the numeric card network code to a display name; null is treated as "-1" and, like
         * any other unlisted code, gives "Unknown".
         */
        fun getOperatorName(operatorId: String?): String {
            return when (operatorId ?: "-1") {
                "1" -> "Visa"
                "2" -> "Mastercard"
                "3" -> "Amex"
                "4" -> "Discover"
                else -> "Unknown"
            }
        }

        /**
         * Decides whether text on this colour should be light, from a weighted brightness with
         * 0.299 red, 0.587 green and 0.114 blue.
         */
        fun isColorDark(pixel: Int): Boolean {

            // Rebuilding the colour with Color.rgb drops the alpha channel; the three channels,
            // and so the result, are unchanged.
            val newColor = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel))
            // r is darkness from 0 to 1: white (255,255,255) gives 0, black gives 1, and a grey of
            // 153 on each channel gives 1 - 153/255 = 0.4.
            val r = 1 - (0.299 * Color.red(newColor) +
                    0.587 * Color.green(newColor) +
                    0.114 * Color.blue(newColor)) / 255

            // The bound is inclusive, so that grey of 153 already counts as dark while brighter
            // greys do not.
            return r >= 0.4

        }

        /**
         * Sends an analytics event only when a context is given; a null context logs nothing.
         */
        fun logFwkEvents(context: Context?, event: String?, category: String?, label: String?) {
            context?.let {
                val logEvent = LogEvent()
                // The user ID comes from the InitV2Utility instance for this context, while screen
                // reference and session ID are always sent empty.
                logEvent.emp2UserId = InitV2Utility.getInstance(context).emp2UserId
                logEvent.eventCategory = category
                logEvent.eventType = event
                logEvent.eventValue = label
                logEvent.screenReference = ""
                logEvent.sessionId = ""
                VzAnalyticsManager.logEventFwk(logEvent)
            }
        }

    }


    // -1 stands for "no timer time set yet".
    var qrCodeTimerTime: Int = -1
    // Timer colours stay null until a caller assigns them; the class reads neither field itself.
    var qrTimerFillColor: String? = null
    var qrTimerProgressColor: String? = null

    // Runs once per construction, which getInstance limits to the first call, so the companion
    // context keeps that first Context.
    init {
        context = extContext
    }


}
