package com.brisarix.CAZ.clas;

/**
 * Plain value holder: every setter stores its argument as given, null included, with no checks.
 */
public class Local2 {
		
		private String localName;
		private String localName2;
		private String localDate;
		private String localRes1;
		private String localRes2;
		
		/**
		 * Images here are held as ints, unlike Local.localImage, which is a String.
		 */
		private int localImage;		
		private int localImage2;
		
		private int localimgmin;
		private String localminuto;
		private String localdescripcion;
		private String localpos;
		private int localequipo;
		/**
		 * These columns are kept as Strings, so values pass through unparsed and unformatted.
		 */
		private String localJJ;
		private String localJG;
		private String localJE;
		private String localJP;
		private String localGF;
		private String localGC;
		private String localDIF;
		private String localPT;
		
		

		/**
		 * @return the localRes1
		 */
		public String getLocalRes1() {
			return localRes1;
		}
		/**
		 * @param localRes1 the localRes1 to set
		 */
		public void setLocalRes1(String localRes1) {
			this.localRes1 = localRes1;
		}
		/**
		 * @return the localRes2
		 */
		public String getLocalRes2() {
			return localRes2;
		}
		/**
		 * @param localRes2 the localRes2 to set
		 */
		public void setLocalRes2(String localRes2) {
			this.localRes2 = localRes2;
		}
		/**
		 * @return the localminuto
		 */
		public String getLocalminuto() {
			return localminuto;
		}
		/**
		 * @param localminuto the localminuto to set
		 */
		public void setLocalminuto(String localminuto) {
			this.localminuto = localminuto;
		}
		/**
		 * @return the localdescripcion
		 */
		public String getLocaldescripcion() {
			return localdescripcion;
		}
		/**
		 * @param localdescripcion the localdescripcion to set
		 */
		public void setLocaldescripcion(String localdescripcion) {
			this.localdescripcion = localdescripcion;
		}
		/**
		 * @return the localimgmin
		 */
		public int getLocalimgmin() {
			return localimgmin;
		}
		/**
		 * @param localimgmin the localimgmin to set
		 */
		public void setLocalimgmin(int localimgmin) {
			this.localimgmin = localimgmin;
		}
		/**
		 * @return the localpos
		 */
		public String getLocalpos() {
			return localpos;
		}
		/**
		 * @param localpos the localpos to set
		 */
		public void setLocalpos(String localpos) {
			this.localpos = localpos;
		}
		/**
		 * @return the localequipo
		 */
		public int getLocalequipo() {
			return localequipo;
		}
		/**
		 * @param localequipo the localequipo to set
		 */
		public void setLocalequipo(int localequipo) {
			this.localequipo = localequipo;
		}
		/**
		 * @return the localJJ
		 */
		public String getLocalJJ() {
			return localJJ;
		}
		/**
		 * @param localJJ the localJJ to set
		 */
		public void setLocalJJ(String localJJ) {
			this.localJJ = localJJ;
		}
		/**
		 * @return the localJG
		 */
		public String getLocalJG() {
			return localJG;
		}
		/**
		 * @param localJG the localJG to set
		 */
		public void setLocalJG(String localJG) {
			this.localJG = localJG;
		}
		/**
		 * @return the localJE
		 */
		public String getLocalJE() {
			return localJE;
		}
		/**
		 * @param localJE the localJE to set
		 */
		public void setLocalJE(String localJE) {
			this.localJE = localJE;
		}
		/**
		 * @return the localJP
		 */
		public String getLocalJP() {
			return localJP;
		}
		/**
		 * @param localJP the localJP to set
		 */
		public void setLocalJP(String localJP) {
			this.localJP = localJP;
		}
		/**
		 * @return the localGF
		 */
		public String getLocalGF() {
			return localGF;
		}
		/**
		 * @param localGF the localGF to set
		 */
		public void setLocalGF(String localGF) {
			this.localGF = localGF;
		}
		/**
		 * @return the localGC
		 */
		public String getLocalGC() {
			return localGC;
		}
		/**
		 * @param localGC the localGC to set
		 */
		public void setLocalGC(String localGC) {
			this.localGC = localGC;
		}
		/**
		 * @return the localDIF
		 */
		public String getLocalDIF() {
			return localDIF;
		}
		/**
		 * @param localDIF the localDIF to set
		 */
		public void setLocalDIF(String localDIF) {
			this.localDIF = localDIF;
		}
		/**
		 * @return the localPT
		 */
		public String getLocalPT() {
			return localPT;
		}
		/**
		 * @param localPT the localPT to set
		 */
		public void setLocalPT(String localPT) {
			this.localPT = localPT;
		}
		/**
		 * @return the localName
		 */
		public String getLocalName() {
			return localName;
		}
		/**
		 * @param localName the localName to set
		 */
		public void setLocalName(String localName) {
			this.localName = localName;
		}
		/**
		 * @return the localDate
		 */
		public String getLocalDate() {
			return localDate;
		}
		/**
		 * @param localDate the localDate to set
		 */
		public void setLocalDate(String localDate) {
			this.localDate = localDate;
		}
		public String getLocalName2() {
			return localName2;
		}
		public void setLocalName2(String localName2) {
			this.localName2 = localName2;
		}
		public int getLocalImage() {
			return localImage;
		}
		public void setLocalImage(int localImage) {
			this.localImage = localImage;
		}
		public int getLocalImage2() {
			return localImage2;
		}
		public void setLocalImage2(int localImage2) {
			this.localImage2 = localImage2;
		}
		
		
		
	
}
