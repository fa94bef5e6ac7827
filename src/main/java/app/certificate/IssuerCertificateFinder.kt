/*
 * Indexes CA certificates by subject name; given a certificate, it returns the first indexed
 * certificate whose subject matches that certificate's issuer name and whose public key verifies
 * its signature, or null.
 */
package app.certificate

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class IssuerCertificateFinder(vararg caCerts: X509Certificate) : CertificateIssuerFinder {
    val certificatesByIssuer = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()

    init {
        for (cert in caCerts) {
            val issuer = cert.subjectX500Principal
            // The key is the CA's subject, since that is what a child certificate names as its
            // issuer; the set drops exact duplicates and keeps insertion order, so earlier CAs are
            // tried first.
            certificatesByIssuer.getOrPut(issuer) { LinkedHashSet() }.add(cert)
        }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val candidates = certificatesByIssuer[issuer] ?: return null

        var verified: X509Certificate? = null
        for (candidate in candidates) {
            try {
                cert.verify(candidate.publicKey)
            } catch (_: Exception) {
                continue
            }
            verified = candidate
            break
        }

        return verified
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is IssuerCertificateFinder && other.certificatesByIssuer == certificatesByIssuer)
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
