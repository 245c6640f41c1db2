/*
 * Groups the two parts of company verification, the business licence and the legal person's ID
 * card, each with its own status, images and identifying text. A screen can call getBusiness() and
 * getCard() right after construction without null checks, since both fields start as empty objects
 * whose own fields are all null.
 */
package com.pelterio.cfts.bean;

/**
 * Company verification state: the business licence and the legal person's ID card.
 * Both parts start as empty objects, because the screen reads them before data arrives.
 */
public class EnterPriseBean {

    /**
     * The eager objects hold only until a setter replaces them; setBusiness(null) or setCard(null)
     * makes the matching getter return null again.
     */
    private BusinessBean business = new BusinessBean();
    private CardBean card = new CardBean();

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    /**
     * Business licence part. status is "0".."4".
     */
    public static class BusinessBean {

        private String companyId;
        private String permitImgUrl;
        /**
         * Held as text, so a check like status == 2 does not compile; compare strings such as
         * "2".equals(status), which also copes with a null status.
         */
        private String status;
        private String name;
        private String regNum;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getPermitImgUrl() {
            return permitImgUrl;
        }

        public void setPermitImgUrl(String permitImgUrl) {
            this.permitImgUrl = permitImgUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegNum() {
            return regNum;
        }

        public void setRegNum(String regNum) {
            this.regNum = regNum;
        }
    }

    /**
     * Legal person's ID card part.
     */
    public static class CardBean {

        /**
         * Kept apart from the licence status, so the two parts can be in different states at the
         * same time.
         */
        private String cardStatus;
        /**
         * The two card image URLs are plain text and are never fetched here.
         */
        private String cardProsImgUrl;
        private String cardConsImgUrl;
        private String cardName;
        private String cardNum;

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardProsImgUrl() {
            return cardProsImgUrl;
        }

        public void setCardProsImgUrl(String cardProsImgUrl) {
            this.cardProsImgUrl = cardProsImgUrl;
        }

        public String getCardConsImgUrl() {
            return cardConsImgUrl;
        }

        public void setCardConsImgUrl(String cardConsImgUrl) {
            this.cardConsImgUrl = cardConsImgUrl;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }
    }
}
