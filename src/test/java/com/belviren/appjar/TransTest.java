/*
 * Pins the two check codes that Trans derives from a fixed key, IV, password and order. It also
 * checks that data sent and read back verifies only while the amount is unchanged.
 */
package com.belviren.appjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Trans's check codes: Base64(SHA-1(Base64(3DES-CBC(fields + amount as 12+2 digits [+ password])))).
 * Expected values computed with openssl (des-ede3-cbc, sha1) and base64.
 */
@RunWith(RobolectricTestRunner.class)
public class TransTest {

    private static Trans order() {
        Trans t = new Trans();
        t.setKey("MDEyMzQ1Njc4OWFiY2RlZmdoaWprbG1u");
        t.setIV("MTIzNDU2Nzg=");
        t.setPassword("pw");
        t.putNode("CID", "C001");
        t.putNode("COID", "order-9");
        t.putNode("CUID", "TWD");
        // With the amount written as 12 integer digits plus 2 fraction digits, 150.5 enters the
        // code as 000000000150 followed by 50.
        t.putNode("AMOUNT", "150.5");
        return t;
    }

    @Test
    public void buildsTransactionCodes() {
        Trans t = order();
        assertEquals("egcM5Sbhgkebm9wAcSyTNHLbHPk=", t.GetERQC());
        // RRN and RCODE are set before GetERPC, so the response code is computed with them
        // present.
        t.putNode("RRN", "RRN42");
        t.putNode("RCODE", "0000");
        assertEquals("2v/EMCwj4fofDi0QRNKO9w+Rpg4=", t.GetERPC());
    }

    /** The data read back (URL-encoded, or plain Base64 wrapped in lines) verifies; a changed amount does not. */
    @Test
    public void verifiesSentData() throws Exception {
        Trans sent = order();
        // ERQC is stored as a node before encoding, so it travels inside the sent data.
        sent.putNode("ERQC", sent.GetERQC());
        String data = sent.GetSendData();
        // The second form undoes the URL encoding and inserts CRLF after every 20 characters. Both
        // forms must parse to the same nodes.
        String wrapped = java.net.URLDecoder.decode(data, "utf-8").replaceAll("(.{20})", "$1\r\n");
        for (String read : new String[]{data, wrapped}) {
            Trans got = new Trans(read);
            // The key, IV and password are not carried in the data, so the reader must set them
            // before verifying.
            got.setKey(sent.getKey());
            got.setIV(sent.getIV());
            got.setPassword("pw");
            assertTrue(got.VerifyERQC());
            // Changing the amount by one tenth must make verification fail, which shows the amount
            // is covered.
            got.putNode("AMOUNT", "150.6");
            assertFalse(got.VerifyERQC());
        }
    }
}
