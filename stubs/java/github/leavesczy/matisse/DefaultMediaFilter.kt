// Stand-in for the Matisse media picker's DefaultMediaFilter: only the members this app calls.
package github.leavesczy.matisse

class DefaultMediaFilter(val supportedMimeTypes: Set<MimeType>)
