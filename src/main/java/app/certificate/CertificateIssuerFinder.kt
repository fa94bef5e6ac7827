package app.certificate

import java.security.cert.X509Certificate

/** Finds the trusted CA certificate that issued and signed a certificate. */
interface CertificateIssuerFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
