// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.permission

/** Where the users' per-site permission decisions are kept. */
interface SitePermissionsStorage {
    suspend fun save(sitePermissions: SitePermissions, request: PermissionRequest? = null, private: Boolean = false)
    suspend fun update(sitePermissions: SitePermissions, private: Boolean = false)
    suspend fun findSitePermissionsBy(origin: String, includeTemporary: Boolean = false, private: Boolean = false): SitePermissions?
    suspend fun all(): List<SitePermissions>
    suspend fun remove(sitePermissions: SitePermissions, private: Boolean = false)
    suspend fun removeAll()
}
